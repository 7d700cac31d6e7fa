package com.torrifen.app.backend.models.helpermodels;

public class Level extends BaseModel {
    private long currentLevel;
    private long nextThreshold;
    private long moneyLimit;
    private long levelBonus;

    public long getCurrentLevel() {
        return currentLevel;
    }

    public long getNextThreshold() {
        return nextThreshold;
    }

    public long getMoneyLimit() {
        return moneyLimit;
    }

    public long getLevelBonus() {
        return levelBonus;
    }
}
