package com.torrifen.app.backend.models.helpermodels;

public class AcceptRejectResponse extends BaseModel {
    private String offerId;
    private String status;

    public String getOfferId() {
        return offerId;
    }

    public String getStatus() {
        return status;
    }
}
