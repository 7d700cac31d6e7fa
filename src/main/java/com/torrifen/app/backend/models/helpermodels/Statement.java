/*
 * Holds a player's figures named net, cash, assets and coins, plus recent rent and cost over two
 * windows.
 */
package com.torrifen.app.backend.models.helpermodels;

public class Statement extends BaseModel {
    private long net;
    private long cash;
    private long assets;
    private long coins;
    /**
     * Recent rent and cost come as two pairs: these unsuffixed ones and the 7d pair below, which
     * are separate values.
     */
    private long recentRent;
    private long recentCost;
    private long recentRent7d;
    private long recentCost7d;

    public long getNet() {
        return net;
    }

    public long getCash() {
        return cash;
    }

    public long getAssets() {
        return assets;
    }

    public long getCoins() {
        return coins;
    }

    public long getRecentRent() {
        return recentRent;
    }

    public long getRecentCost() {
        return recentCost;
    }

    public long getRecentRent7d() {
        return recentRent7d;
    }

    public long getRecentCost7d() {
        return recentCost7d;
    }
}
