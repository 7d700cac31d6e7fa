package com.torrifen.app.backend.models.helpermodels;

/**
 * What was paid for shares of a venue, and when.
 */
public class Receipt extends BaseModel {
    private long date;
    private long amount;
    private long shares;

    public long getDate() {
        return date;
    }

    public long getAmount() {
        return amount;
    }

    public long getShares() {
        return shares;
    }
}
