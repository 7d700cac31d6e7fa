/*
 * Holds a venue's name, id, rating, creation time, stats and location, with the strings read
 * through MoneyFormatter.text.
 */
package com.torrifen.app.backend.models.helpermodels;

import com.torrifen.app.foo.bar.MoneyFormatter;

public class PortfolioFoursquare extends BaseModel {

    private float rating;
    private String name;
    private String id;

    private Stats stats;
    private long createdAt;
    private Location location;


    public String getName() {
        return MoneyFormatter.text(this.name);
    }

    /**
     * When null, stats and location fall back to a new default object on each call, and the
     * default is not stored, so edits made to it are lost.
     */
    public Stats getStats() {
        return stats != null ? stats : new Stats();
    }

    public Location getLocation() {
        return location != null ? location : new Location();
    }

    public String getId() {
        return MoneyFormatter.text(this.id);
    }

    public float getRating() {
        return rating;
    }

    public long getCreatedAt() {
        return createdAt;
    }
}
