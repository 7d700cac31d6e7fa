package com.torrifen.app.backend.models;

import com.torrifen.app.backend.models.helpermodels.BaseModel;
import com.torrifen.app.backend.models.helpermodels.Details;

public class RegisterGuestModel extends BaseModel {
    private String anonymousToken;
    private Details details;

    public String getAnonymousToken() {
        return anonymousToken;
    }

    public Details getDetails() {
        return details;
    }
}
