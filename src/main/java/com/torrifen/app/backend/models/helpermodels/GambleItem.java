/*
 * Holds session-level values: version counters, limits, flags, keys, and an optional lottery
 * result and important message. The two key strings go through MoneyFormatter.textOr with a " - "
 * fallback, and every other getter returns its field as stored.
 */
package com.torrifen.app.backend.models.helpermodels;

import com.torrifen.app.backend.models.LotteryResult;
import com.torrifen.app.foo.bar.MoneyFormatter;

public class GambleItem {
    private boolean tutorialComplete;
    private long upgradesVersion;
    private long offers;
    private long categoriesVersion;
    private long assetsLimit;
    private boolean hasSpent;
    private float serverVersion;
    private long competitionRequests;
    private String serverUpgradeMessage;
    private ImportantMessage importantMessage;
    private LotteryResult lotteryResult;
    private String appseeKey;
    private String sessionId;
    private long bankBonus;


    public boolean isHasSpent() {
        return hasSpent;
    }

    public String getAppseeKey() {
        return MoneyFormatter.textOr(this.appseeKey, " - ");
    }

    public String getSessionId() {
        return MoneyFormatter.textOr(this.sessionId, " - ");
    }

    public boolean isTutorialComplete() {
        return tutorialComplete;
    }

    public long getCompetitionRequests() {
        return competitionRequests;
    }

    public long getAssetsLimit() {
        return assetsLimit;
    }

    public long getBankBonus() {
        return bankBonus;
    }

    public long getOffers() {
        return offers;
    }

    public long getUpgradesVersion() {
        return upgradesVersion;
    }

    public float getServerVersion() {
        return serverVersion;
    }

    /**
     * Returned raw, so it is null when the field was never set.
     */
    public String getServerUpgradeMessage() {
        return serverUpgradeMessage;
    }

    public long getCategoriesVersion() {
        return categoriesVersion;
    }

    /**
     * Unlike CoinsGambleItem, no default is created here, so this can return null.
     */
    public LotteryResult getLotteryResult() {
        return lotteryResult;
    }

    public ImportantMessage getImportantMessage() {
        return this.importantMessage;
    }

    /**
     * Package-private and final, so only classes in this package can set the message, and
     * subclasses cannot override how it is set.
     */
    final void setImportantMessage(final ImportantMessage importantMessage) {
        this.importantMessage = importantMessage;
    }
}
