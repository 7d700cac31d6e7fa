/*
 * Holds a level for each of the six skills.
 */
package com.torrifen.app.backend.models.helpermodels;

/**
 * The player's skill levels.
 */
public class Skills extends BaseModel {
    /**
     * Boxed Float, so a skill absent from the response is null, not zero; unboxing it without a
     * check throws NullPointerException.
     */
    private Float tycoon;
    private Float lawyer;
    private Float innovator;
    private Float landlord;
    private Float accountant;
    private Float speculator;

    public Float getTycoon() {
        return tycoon;
    }

    public Float getLawyer() {
        return lawyer;
    }

    public Float getInnovator() {
        return innovator;
    }

    public Float getLandlord() {
        return landlord;
    }

    public Float getAccountant() {
        return accountant;
    }

    public Float getSpeculator() {
        return speculator;
    }
}
