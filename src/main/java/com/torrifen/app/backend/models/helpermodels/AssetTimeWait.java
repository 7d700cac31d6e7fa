/*
 * Records a timed asset trade: timestamp, amount, share, and seller, buyer, venue and asset ids.
 */
package com.torrifen.app.backend.models.helpermodels;

import com.torrifen.app.foo.bar.MoneyFormatter;

public class AssetTimeWait {

	long timestamp;
	long amount;
	long share;
	String sellerId;
	String fsVenueId;
	String assetId;
	String buyerId;

	/**
	 * Each string getter writes " - " back into its field when the value is blank, so after the
	 * first call the object itself holds the placeholder.
	 */
	public String getFsVenueId() {
		if (MoneyFormatter.isBlank(fsVenueId)) {
			fsVenueId = " - ";
        }
		return fsVenueId;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public String getAssetId() {
		if (MoneyFormatter.isBlank(assetId)) {
			assetId = " - ";
		}
		return assetId;
	}

	public String getBuyerId() {
		if (MoneyFormatter.isBlank(buyerId)) {
			buyerId = " - ";
		}
		return buyerId;
	}

	public long getAmount() {
		return amount;
	}

	public String getSellerId() {
		if (MoneyFormatter.isBlank(sellerId)) {
			sellerId = " - ";
		}
		return sellerId;
	}

	public long getShare() {
		return share;
	}
}
