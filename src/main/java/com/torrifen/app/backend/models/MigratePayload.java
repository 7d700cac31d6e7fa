package com.torrifen.app.backend.models;

import com.torrifen.app.backend.models.helpermodels.BaseModel;

/**
 * The guest account, by id and token, that a social sign-in takes over.
 */
public class MigratePayload extends BaseModel {
    private String userId;
    private String token;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public MigratePayload(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }
}
