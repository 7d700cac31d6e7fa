/*
 * Holds the coin cost of raising each of the six skills, as part of the player's info.
 */
package com.torrifen.app.backend.models.helpermodels;

/**
 * What the next level of each skill costs, in coins.
 */
public class SkillUpgradeCosts extends BaseModel {
    /**
     * Boxed Long, so a skill the response leaves out reads as null rather than zero; callers must
     * check before unboxing.
     */
    private Long tycoon;
    private Long lawyer;
    private Long innovator;
    private Long landlord;
    private Long accountant;
    private Long speculator;

    public Long getTycoon() {
        return tycoon;
    }

    public Long getLawyer() {
        return lawyer;
    }

    public Long getInnovator() {
        return innovator;
    }

    public Long getLandlord() {
        return landlord;
    }

    public Long getAccountant() {
        return accountant;
    }

    public Long getSpeculator() {
        return speculator;
    }
}
