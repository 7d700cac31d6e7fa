package com.torrifen.app.backend.models.helpermodels;

/**
 * How many bought venues are still in paperwork, and how many may be at once.
 */
public class VenuesUnderConstruction extends BaseModel {
    private long underConstructionCount;
    private long underConstructionLimit;

    public long getUnderConstructionCount() {
        return underConstructionCount;
    }

    public long getUnderConstructionLimit() {
        return underConstructionLimit;
    }
}
