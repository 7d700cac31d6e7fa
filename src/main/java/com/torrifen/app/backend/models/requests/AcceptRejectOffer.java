/*
 * Request body naming one offer by its asset, buyer, share and amount. The constructor copies all
 * four from a PropertyOfferItem.
 */
package com.torrifen.app.backend.models.requests;

import com.torrifen.app.backend.models.helpermodels.BaseModel;
import com.torrifen.app.backend.models.helpermodels.PropertyOfferItem;

/**
 * Names the offer that is accepted or rejected.
 */
public class AcceptRejectOffer extends BaseModel {
    private String assetId;
    private String buyerId;
    private long share;
    private long amount;

    public String getAssetId() {
        return assetId;
    }

    public String getBuyerId() {
        return buyerId;
    }

    public long getShare() {
        return share;
    }

    public long getAmount() {
        return amount;
    }

    /**
     * offer must be non-null. The values are copied once, so later changes to the offer item do
     * not reach this body.
     */
    public AcceptRejectOffer(PropertyOfferItem offer) {
        this.assetId = offer.getAssetId();
        this.buyerId = offer.getBuyerId();
        this.share = offer.getShare();
        this.amount = offer.getAmount();
    }
}
