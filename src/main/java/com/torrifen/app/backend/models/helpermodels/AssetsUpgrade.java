/*
 * Lists the upgrades available for a venue; getters replace a null list with an empty one and
 * blank ids with " - ", storing each replacement so it stays.
 */
package com.torrifen.app.backend.models.helpermodels;

import com.torrifen.app.foo.bar.MoneyFormatter;

import java.util.ArrayList;
import java.util.List;

public class AssetsUpgrade {

	private String fsVenueId;
	private List<Upgrade> available;

	public String getFsVenueId() {
		if (MoneyFormatter.isBlank(fsVenueId)) {
			fsVenueId = " - ";
		}
		return fsVenueId;
	}

	public List<Upgrade> getAvailable() {
		if (available == null) {
			available = new ArrayList<>();
		}
		return available;
	}

	/**
	 * A non-static inner class, so code that creates an Upgrade with new needs an enclosing
	 * AssetsUpgrade instance.
	 */
	public class Upgrade {
		private String upgradeId;
		private long price;

		public String getUpgradeId() {
			if (MoneyFormatter.isBlank(upgradeId)) {
				upgradeId = " - ";
			}
			return upgradeId;
		}

		public long getPrice() {
			return price;
		}
	}
}
