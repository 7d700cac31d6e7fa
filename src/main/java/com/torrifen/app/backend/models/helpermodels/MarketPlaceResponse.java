package com.torrifen.app.backend.models.helpermodels;

/**
 * A venue put on the marketplace, and when its auction ends.
 */
public class MarketPlaceResponse extends BaseModel {
    private String auctionId;
    private long endsInMs;

    public String getAuctionId() {
        return auctionId;
    }

    public long getEndsInMs() {
        return endsInMs;
    }
}
