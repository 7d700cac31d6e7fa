package com.torrifen.app.backend.models.helpermodels;

/**
 * Of a venue's shares: how many the player holds, and how many all players hold.
 */
public class Ownage extends BaseModel {
    private long shares;
    private long sharesOwned;

    public long getShares() {
        return shares;
    }

    public long getSharesOwned() {
        return sharesOwned;
    }
}
