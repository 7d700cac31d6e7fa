package com.torrifen.app.backend.models.helpermodels;

/**
 * A venue's value for all of its shares, and its daily rent and costs.
 */
public class Valuation extends BaseModel {
    private String fsVenueId;
    private long valuation;
    private long rent;
    private long costs;

    public String getFsVenueId() {
        return fsVenueId;
    }

    public long getValuation() {
        return valuation;
    }

    public long getRent() {
        return rent;
    }

    public long getCosts() {
        return costs;
    }
}
