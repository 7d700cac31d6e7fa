/*
 * Describes an auction listing for a venue: shares, reserve price, created and end times, and
 * seller; string getters pass through MoneyFormatter.orEmpty, and numbers come back as stored.
 */
package com.torrifen.app.backend.models.helpermodels;

import com.torrifen.app.foo.bar.MoneyFormatter;

public class Auction extends BaseModel {

	private long id;
	private long shares;
	private long reservePrice;
	private long createdDate;
	private long endDate;
	private String fsVenueId;


	private String sellerPlayerId;

	public String getFsVenueId() {
		return MoneyFormatter.orEmpty(fsVenueId);
	}

	public long getEndDate() {
		return endDate;
	}

	public String getSellerPlayerId() {
		return MoneyFormatter.orEmpty(sellerPlayerId);
	}

	public long getId() {
		return id;
	}

	public long getReservePrice() {
		return reservePrice;
	}

	public long getShares() {
		return shares;
	}

	public long getCreatedDate() {
		return createdDate;
	}
}
