/*
 * Holds per-property figures: valuation, construction timing, costs, rent, level and marketplace
 * data. The remaining construction time uses a two-step clock: setTimerEnd fixes an absolute end
 * from the remaining seconds, and getUnderConstructionRemainingTime later measures against the
 * current time.
 */
package com.torrifen.app.backend.models.helpermodels;

import java.util.Date;

public class PortfolioDetails extends BaseModel {
    private Valuation valuation;
    private boolean isUnderConstruction;
    private long underConstructionTotalTime;
    private long underConstructionRemainingTime;
    private long instantConstructionCoins;
    private PortfolioMarketplace marketplace;
    private boolean inScopeOfUserLevel;
    private long level;
    private double roi;
    private long totalCosts;
    private long recentCosts;
    private long totalRent;
    private long recentRent;
    private long valuationDue;
    private long perCheckin;
    private long timerEnd;


    /**
     * On the first call with none set, creates an empty PortfolioMarketplace and stores it, so
     * later calls share that object.
     */
    public PortfolioMarketplace getMarketplace() {
        if (marketplace == null) {
            marketplace = new PortfolioMarketplace();
        }
        return marketplace;
    }

    public boolean isInScopeOfUserLevel() {
        return inScopeOfUserLevel;
    }

    public double getRoi() {
        return roi;
    }

    public long getRecentCosts() {
        return recentCosts;
    }

    /**
     * Call after loading. With 120 seconds remaining, timerEnd becomes now plus 120000 ms,
     * computed in long arithmetic because the field is a long.
     */
    public void setTimerEnd() {
        this.timerEnd = new Date().getTime() + this.underConstructionRemainingTime * 1000;
    }

    /**
     * Returns milliseconds, not the seconds held in the field. For example, 20 s after setTimerEnd
     * with 120 s, it gives about 100000, and it turns negative once the end passes or when
     * setTimerEnd was never called.
     */
    public long getUnderConstructionRemainingTime() {
        return this.timerEnd - new Date().getTime();
    }

    public long getRecentRent() {
        return recentRent;
    }

    public long getValuationDue() {
        return valuationDue;
    }

    public long getInstantConstructionCoins() {
        return instantConstructionCoins;
    }

    public long getTotalCosts() {
        return totalCosts;
    }

    public boolean isUnderConstruction() {
        return isUnderConstruction;
    }

    /**
     * A missing valuation yields a new Valuation on each call that is not stored.
     */
    public Valuation getValuation() {
        return valuation != null ? valuation : new Valuation();
    }

    public long getTotalRent() {
        return totalRent;
    }

    public long getUnderConstructionTotalTime() {
        return underConstructionTotalTime;
    }

    public long getPerCheckin() {
        return perCheckin;
    }

    public long getLevel() {
        return level;
    }

}
