package com.torrifen.app.backend.models.helpermodels;

import java.util.List;

public class BankPrices extends BaseModel {
    private List<BankPrice> prices;

    public List<BankPrice> getPrices() {
        return prices;
    }
}
