/*
 * Carries one count of the properties a player owns, as read from a response.
 */
package com.torrifen.app.backend.models.helpermodels;

public class PortfolioCountHelper extends BaseModel {
    private long ownedProperties;

    public long getOwnedProperties() {
        return ownedProperties;
    }
}
