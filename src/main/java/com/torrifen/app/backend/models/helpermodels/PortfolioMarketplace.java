/*
 * Tells whether a portfolio venue is listed on the marketplace and, when it is, the id of its
 * auction.
 */
package com.torrifen.app.backend.models.helpermodels;

public class PortfolioMarketplace extends BaseModel {
    private boolean onMarketplace;
    private String auctionId;

    public boolean isOnMarketplace() {
        return onMarketplace;
    }

    public String getAuctionId() {
        return auctionId;
    }
}
