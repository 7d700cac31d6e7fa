/*
 * Names the upgrade bought for a venue; both ids pass through MoneyFormatter.orEmpty.
 */
package com.torrifen.app.backend.models.helpermodels;

import com.torrifen.app.foo.bar.MoneyFormatter;

public class BuyUpgrade extends BaseModel {

	private String fsVenueId;
	private String newUpgrade;

	public String getFsVenueId() {
		return MoneyFormatter.orEmpty(fsVenueId);
	}

	public String getNewUpgrade() {
		return MoneyFormatter.orEmpty(newUpgrade);
	}
}
