/*
 * Holds a friend's id, names and photo in public fields, with getters that substitute defaults.
 */
package com.torrifen.app.backend.models.helpermodels;

import com.torrifen.app.foo.bar.MoneyFormatter;

public class Friend {

    public long id;
    public IconItem photo;
    public String lastName;
    public String firstName;

    /**
     * Passes " - " as the fallback to MoneyFormatter.textOr, as getFirstName also does.
     */
    public String getLastName() {
        return MoneyFormatter.textOr(this.lastName, " - ");
    }

    public String getFirstName() {
        return MoneyFormatter.textOr(this.firstName, " - ");
    }

    /**
     * When photo is null, a new IconItem is built on each call and is not stored.
     */
    public IconItem getPhoto() {
        return photo == null ? new IconItem() : photo;
    }

}
