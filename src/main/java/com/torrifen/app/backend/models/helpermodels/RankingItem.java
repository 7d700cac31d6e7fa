/*
 * One leaderboard row: a contestant and its rank position, both read by UserItemView to fill a
 * row.
 */
package com.torrifen.app.backend.models.helpermodels;

public class RankingItem extends BaseModel {
    private long position;
    private ContestantItem contestant;

    public long getPosition() {
        return position;
    }

    public ContestantItem getContestant() {
        return contestant;
    }
}
