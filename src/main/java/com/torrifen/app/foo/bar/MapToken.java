/*
 * Identifies the item behind a map marker: the view stores one token per marker id and reads it
 * back on info-window clicks to decide which screen to open. A token records a source tag and a
 * venue id, plus the property, asset or marketplace item it was built from. Equality and hashing
 * use only source and id.
 */
package com.torrifen.app.foo.bar;

import com.torrifen.app.backend.models.helpermodels.AssetItem;
import com.torrifen.app.backend.models.helpermodels.MarketplaceItem;
import com.torrifen.app.backend.models.helpermodels.PropertyItem;

/**
 * Token kept for a {@link com.google.android.gms.maps.model.Marker#getId()}.
 *
 */
public class MapToken {

    public static String SOURCE_FOURSQUARE = "fs";
    public static String SOURCE_GOOGLE = "g";

    private final String source;
    private final String id;
    private final PropertyItem property;
    private final AssetItem asset;
    private final MarketplaceItem place;

    /**
     * Each factory tags the token as Foursquare, takes the id from the item's venue data, and
     * leaves the other two item fields null.
     */
    public static MapToken fromProperty(PropertyItem property) {
        return new MapToken(SOURCE_FOURSQUARE, property.getFoursquare().getId(), property, null, null);
    }

    public static MapToken fromAsset(AssetItem item) {
        return new MapToken(SOURCE_FOURSQUARE, item.getVenue().getId(), null, item, null);
    }

    public static MapToken fromMarketplace(MarketplaceItem item) {
        return new MapToken(SOURCE_FOURSQUARE, item.getFsVenue().getId(), null, null, item);
    }

    private MapToken(String source, String id, PropertyItem property, AssetItem asset, MarketplaceItem place) {
        this.source = source;
        this.id = id;
        this.property = property;
        this.asset = asset;
        this.place = place;
    }

    public String getId() {
        return id;
    }

    public String getSource() {
        return source;
    }

    public PropertyItem getProperty() {
        return property;
    }

    public AssetItem getAsset() {
        return asset;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        MapToken mapToken = (MapToken) o;

        // The items are ignored, so tokens for different items on the same venue are equal and
        // collide as map keys.
        return (source != null ? source.equals(mapToken.source) : mapToken.source == null)
                && (id != null ? id.equals(mapToken.id) : mapToken.id == null);
    }

    @Override
    public String toString() {
        // Item fields are printed only when they are set.
        final StringBuilder sb = new StringBuilder("MapToken{");
        sb.append("source='").append(source).append('\'');
        sb.append(", id='").append(id).append('\'');
        if (property != null) {
            sb.append(", property=").append(property);
        }
        if (asset != null) {
            sb.append(", asset=").append(asset);
        }
        if (place != null) {
            sb.append(", place=").append(place);
        }
        sb.append('}');
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Example: source "fs" (hash 3277) and id "abc" (hash 96354) give 31 * 3277 + 96354 =
        // 197941; this agrees with equals, which uses the same two fields.
        int result = 0;
        result = 31 * result + (source != null ? source.hashCode() : 0);
        result = 31 * result + (id != null ? id.hashCode() : 0);
        return result;
    }
}
