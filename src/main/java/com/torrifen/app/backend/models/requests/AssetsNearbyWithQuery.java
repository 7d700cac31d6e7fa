/*
 * Adds a search text to the nearby request; the query is fixed at construction and has no setter.
 */
package com.torrifen.app.backend.models.requests;

public class AssetsNearbyWithQuery extends AssetsNearby {
    private String query;

    public String getQuery() {
        return query;
    }

    public AssetsNearbyWithQuery(float lat, float lon, String query) {
        super(lat, lon);
        this.query = query;
    }
}
