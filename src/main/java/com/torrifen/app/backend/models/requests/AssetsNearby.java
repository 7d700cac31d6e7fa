/*
 * Request body with a latitude and longitude, used as is or extended with a search text by
 * AssetsNearbyWithQuery.
 */
package com.torrifen.app.backend.models.requests;

import com.torrifen.app.backend.models.helpermodels.BaseModel;

public class AssetsNearby extends BaseModel {
    /**
     * float keeps about seven significant digits, coarser than double but enough for a nearby
     * search.
     */
    private float lat;
    private float lon;

    public float getLat() {
        return lat;
    }

    public float getLon() {
        return lon;
    }

    public void setLat(float lat) {
        this.lat = lat;
    }

    public void setLon(float lon) {
        this.lon = lon;
    }

    /**
     * Leaves both coordinates at 0.0 until the setters run.
     */
    public AssetsNearby() {
    }

    public AssetsNearby(float lat, float lon) {
        this.lat = lat;
        this.lon = lon;
    }
}
