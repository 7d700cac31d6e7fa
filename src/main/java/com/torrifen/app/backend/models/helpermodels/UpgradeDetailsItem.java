/*
 * Describes one upgrade's venue id, venue name, category and price. The strings are read through
 * MoneyFormatter.text, and the price is returned as stored.
 */
package com.torrifen.app.backend.models.helpermodels;

import com.torrifen.app.foo.bar.MoneyFormatter;

public class UpgradeDetailsItem extends BaseModel {

    private String category;
    private String venueName;
    private long price;
    private String fsVenueId;

    public String getFsVenueId() {
        return MoneyFormatter.text(fsVenueId);
    }

    public String getCategory() {
        return MoneyFormatter.text(category);
    }

    public String getVenueName() {
        return MoneyFormatter.text(venueName);
    }

    public long getPrice() {
        return price;
    }
}
