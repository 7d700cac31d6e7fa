/*
 * Holds only a venue name, read through MoneyFormatter.text and exposed by
 * SimplePropertyItem.getVenueName.
 */
package com.torrifen.app.backend.models.helpermodels;

import com.torrifen.app.foo.bar.MoneyFormatter;

public class SimpleFoursquare extends BaseModel {
    private String name;

    public SimpleFoursquare() {

    }


    public String getName() {
        return MoneyFormatter.text(this.name);
    }

}
