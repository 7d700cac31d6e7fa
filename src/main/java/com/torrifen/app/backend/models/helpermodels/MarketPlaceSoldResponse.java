package com.torrifen.app.backend.models.helpermodels;

/**
 * A venue sold to the bank, and the cash it brought.
 */
public class MarketPlaceSoldResponse extends BaseModel {
    private long earned;

    public long getEarned() {
        return earned;
    }
}
