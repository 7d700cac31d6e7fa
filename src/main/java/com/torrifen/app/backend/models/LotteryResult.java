package com.torrifen.app.backend.models;

import com.torrifen.app.backend.models.helpermodels.BaseModel;

/**
 * The outcome of the daily lottery or of a coin gamble.
 */
public class LotteryResult extends BaseModel {
    private boolean won;
    private long amount;
    private String message;

    public boolean isWon() {
        return won;
    }

    public long getAmount() {
        return amount;
    }

    public String getMessage() {
        return message;
    }
}
