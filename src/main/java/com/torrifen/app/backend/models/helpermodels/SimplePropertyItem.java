/*
 * A lighter property record built from a venue, a name holder and details. Its shortcut getters
 * read through the part getters, which build defaults when a part is null, so getId, getCategory
 * and getVenueName never meet a null part.
 */
package com.torrifen.app.backend.models.helpermodels;

public class SimplePropertyItem extends BaseModel {

    private SimpleVenue venue;
    private SimpleFoursquare foursquare;
    private SimpleDetails details;

    public SimplePropertyItem() {

    }

    public SimpleVenue getVenue() {
        return venue != null ? venue : new SimpleVenue();
    }

    public SimpleFoursquare getFoursquare() {
        return foursquare != null ? foursquare : new SimpleFoursquare();
    }

    public SimpleDetails getDetails() {
        return details != null ? details : new SimpleDetails();
    }

    /**
     * The id is the venue's fsVenueId, not a separate field of this item.
     */
    public String getId() {
        return this.getVenue().getFsVenueId();
    }

    public String getCategory() {
        return this.getVenue().getCategory();
    }

    public String getVenueName() {
        return this.getFoursquare().getName();
    }
}
