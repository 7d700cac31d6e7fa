/*
 * Holds the signed-in player as parsed from the server: nested details, statement, level, skill
 * upgrade costs and construction counts, plus two rent-boost prices. The class has no setters or
 * constructor, so its fields keep whatever a deserializer fills in. The getters return them
 * unchanged, so a nested object the response leaves out reads as null.
 */
package com.torrifen.app.backend.models.helpermodels;

/**
 * The signed-in player as GET /v1/players/self returns it.
 */
public class PlayerInfoModel extends BaseModel {
    private Details details;
    private Statement statement;
    private Level level;
    /**
     * Prices of the rent boost for 24 hours and for 7 days.
     */
    private long rentBoostPrice24h;
    private long rentBoostPrice7d;
    private SkillUpgradeCosts skillUpgradeCosts;
    private VenuesUnderConstruction venuesUnderConstruction;

    public Details getDetails() {
        return details;
    }

    public Statement getStatement() {
        return statement;
    }

    public Level getLevel() {
        return level;
    }

    public long getRentBoostPrice24h() {
        return rentBoostPrice24h;
    }

    public long getRentBoostPrice7d() {
        return rentBoostPrice7d;
    }

    public SkillUpgradeCosts getSkillUpgradeCosts() {
        return skillUpgradeCosts;
    }

    public VenuesUnderConstruction getVenuesUnderConstruction() {
        return venuesUnderConstruction;
    }
}
