/*
 * Describes an offer to buy a share of a venue: buyer and seller ids, asset and venue ids, share,
 * amount, buyer name and photo, timestamp, and a friend flag. The string getters pass through
 * MoneyFormatter.text.
 */
package com.torrifen.app.backend.models.helpermodels;

import com.torrifen.app.foo.bar.MoneyFormatter;

public class PropertyOfferItem extends BaseModel {
    private String buyerId;
    private String sellerId;
    private String assetId;
    private String fsVenueId;
    private long share;
    private boolean isFromFriend;
    private long amount;
    private String buyerName;
    private String buyerPhoto;
    private long timestamp;
    /**
     * This is the only field with a setter.
     */
    private SimplePropertyItem propertyItem;

    /**
     * Returns a new empty SimplePropertyItem on each call when unset and does not store it, so
     * only an item attached with setPropertyItem persists.
     */
    public SimplePropertyItem getPropertyItem() {
        return propertyItem != null ? propertyItem : new SimplePropertyItem();
    }

    public String getBuyerPhoto() {
        return MoneyFormatter.text(this.buyerPhoto);
    }

    public String getFsVenueId() {
        return MoneyFormatter.text(this.fsVenueId);
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getAssetId() {
        return MoneyFormatter.text(this.assetId);
    }

    public String getBuyerId() {
        return MoneyFormatter.text(this.buyerId);
    }

    public String getBuyerName() {
        return MoneyFormatter.text(this.buyerName);
    }

    public long getAmount() {
        return amount;
    }

    public String getSellerId() {
        return MoneyFormatter.text(this.sellerId);
    }

    public long getShare() {
        return share;
    }

    public void setPropertyItem(final SimplePropertyItem propertyItem) {
        this.propertyItem = propertyItem;
    }

    public boolean isFromFriend() {
        return isFromFriend;
    }
}
