/*
 * Two counts, of check-ins and of users, as received from the server.
 */
package com.torrifen.app.backend.models.helpermodels;

public class Stats extends BaseModel {
    private long checkinsCount;
    private long usersCount;

    public long getCheckinsCount() {
        return checkinsCount;
    }

    public long getUsersCount() {
        return usersCount;
    }
}
