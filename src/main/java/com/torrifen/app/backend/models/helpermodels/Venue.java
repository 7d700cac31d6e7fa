/*
 * A venue with its id, name, place and categories. It is filled either by a deserializer or by
 * from(), which builds one out of a portfolio entry.
 */
package com.torrifen.app.backend.models.helpermodels;

import java.util.ArrayList;
import java.util.List;

public class Venue extends BaseModel {
    private String id;
    private String name;
    private Location location;
    private List<AssetCategory> categories;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Location getLocation() {
        return location;
    }

    public List<AssetCategory> getCategories() {
        return categories;
    }

    /**
     * The venue of a portfolio entry: its Foursquare id, name and place; no categories.
     */
    public static Venue from(PortfolioVenue venue, PortfolioFoursquare foursquare) {
        // Takes the id from the portfolio venue but the name and place from the Foursquare part,
        // so both arguments must be non-null.
        Venue result = new Venue();
        result.id = venue.getFsVenueId();
        result.name = foursquare.getName();
        result.location = foursquare.getLocation();
        // An empty list rather than null, so callers can iterate the categories without a null
        // check.
        result.categories = new ArrayList<>();
        return result;
    }
}
