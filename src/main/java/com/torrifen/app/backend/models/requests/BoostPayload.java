package com.torrifen.app.backend.models.requests;

import com.torrifen.app.backend.models.helpermodels.BaseModel;

public class BoostPayload extends BaseModel {
    private String itemId;

    public String getItemId() {
        return itemId;
    }

    public BoostPayload(String itemId) {
        this.itemId = itemId;
    }
}
