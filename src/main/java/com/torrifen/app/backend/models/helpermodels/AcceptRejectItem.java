/*
 * Holds a venue id with earned and value amounts; the venue id passes through
 * MoneyFormatter.orEmpty, and the longs come back as stored.
 */
package com.torrifen.app.backend.models.helpermodels;

import com.torrifen.app.foo.bar.MoneyFormatter;

public class AcceptRejectItem extends BaseModel {

	private long earned;
	private long value;
	private String fsVenueId;

	public String getFsVenueId() {
		return MoneyFormatter.orEmpty(fsVenueId);
	}

	public long getEarned() {
		return earned;
	}

	public long getValue() {
		return value;
	}
}
