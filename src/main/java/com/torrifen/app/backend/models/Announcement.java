package com.torrifen.app.backend.models;

import com.torrifen.app.backend.models.helpermodels.BaseModel;

public class Announcement extends BaseModel {
    private String id;
    private String message;
    private long created;

    public String getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public long getCreated() {
        return created;
    }
}
