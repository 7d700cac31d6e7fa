/*
 * Holds a venue id, share count and category, with the strings passed through MoneyFormatter.text.
 * It supplies the id and category that SimplePropertyItem exposes.
 */
package com.torrifen.app.backend.models.helpermodels;

import com.torrifen.app.foo.bar.MoneyFormatter;

public class SimpleVenue extends BaseModel {
    private String fsVenueId;
    private long shares;
    private String category;

    public SimpleVenue() {

    }


    public String getFsVenueId() {
        return MoneyFormatter.text(this.fsVenueId);
    }

    public long getShares() {
        return shares;
    }

    public String getCategory() {
        return MoneyFormatter.text(this.category);
    }

}
