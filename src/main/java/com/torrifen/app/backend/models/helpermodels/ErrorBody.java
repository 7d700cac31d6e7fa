package com.torrifen.app.backend.models.helpermodels;

public class ErrorBody extends BaseModel {
    private Meta meta;

    /**
     * A reply without meta gives an empty one, whose error code reads " - ".
     */
    public Meta getMeta() {
        return meta != null ? meta : new Meta();
    }
}
