/*
 * Tracks a venue's construction timer: setTimeEnd turns the remaining seconds into an absolute end
 * time, and getUnderConstructionRemainingTime measures the milliseconds left from it. setTimeEnd
 * must run first; until then timeEnd is 0 and the result is minus the current epoch time.
 */
package com.torrifen.app.backend.models.helpermodels;

import com.torrifen.app.foo.bar.MoneyFormatter;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class AssetTimerModel {

	private long price;
	private long coins;
	private String fsVenueId;

	private long timeEnd;
	private long underConstructionRemainingTime;
	private long instantConstructionCoins;

	/**
	 * Uses underConstructionRemainingTime as it stands at call time, e.g. 90 seconds at now =
	 * 1,000,000 ms gives timeEnd 1,090,000.
	 */
	public void setTimeEnd() {
		timeEnd = new Date().getTime() + TimeUnit.SECONDS.toMillis(underConstructionRemainingTime);
	}

	public String getFsVenueId() {
		if (MoneyFormatter.isBlank(fsVenueId)) {
			fsVenueId = " - ";
		}
		return fsVenueId;
	}

	/**
	 * Returns milliseconds, although the field of the same name holds seconds; the value is
	 * negative once the end has passed.
	 */
	public long getUnderConstructionRemainingTime() {
		return timeEnd - new Date().getTime();
	}

	public long getPrice() {
		return price;
	}

	public long getInstantConstructionCoins() {
		return instantConstructionCoins;
	}

	public long getCoins() {
		return coins;
	}

	public void setCoins(long coins) {
		this.coins = coins;
	}

	public void setFsVenueId(String fsVenueId) {
		this.fsVenueId = fsVenueId;
	}
}
