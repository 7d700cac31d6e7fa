/*
 * Models an asset entry with level scope, category, venue and ownership; getVenue and getOwned
 * return new empty objects in place of null. The from factory builds one from a PropertyItem,
 * copying only the category and a Venue made by Venue.from from the item's venue and its
 * getFoursquare value, so level, scope and ownership stay at their defaults.
 */
package com.torrifen.app.backend.models.helpermodels;

public class AssetItem extends BaseModel {
    private boolean inScopeOfUserLevel;
    private long level;
    private String category;

    private Venue venue;
    private Ownage owned;

    public Ownage getOwned() {
        return owned != null ? owned : new Ownage();
    }

    public boolean isInScopeOfUserLevel() {
        return inScopeOfUserLevel;
    }

    public String getCategory() {
        return category;
    }

    public Venue getVenue() {
        return venue != null ? venue : new Venue();
    }

    public long getLevel() {
		return level;
	}

    private void setCategory(String category) {
        this.category = category;
    }

    private void setVenue(Venue venue) {
        this.venue = venue;
    }

    public static AssetItem from(PropertyItem item) {
        AssetItem assetItem = new AssetItem();
        PortfolioVenue itemVenue = item.getVenue();
        Venue venue = Venue.from(itemVenue, item.getFoursquare());

        assetItem.setCategory(itemVenue.getCategory());
        assetItem.setVenue(venue);
        return assetItem;
    }
}
