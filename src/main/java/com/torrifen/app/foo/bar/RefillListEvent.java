/*
 * An event holding a list of BankPrice. The reference is stored as passed, so later changes the
 * sender makes to the list show through.
 */
package com.torrifen.app.foo.bar;

import android.support.annotation.NonNull;

import com.torrifen.app.backend.models.helpermodels.BankPrice;

import java.util.List;

public final class RefillListEvent {

	private final List<BankPrice> prices;

	public RefillListEvent(@NonNull List<BankPrice> prices) {
		this.prices = prices;
	}

	public List<BankPrice> getPrices() {
		return prices;
	}

	@Override
	public String toString() {
		// The text comes from the list's own toString, labelled BankPriceRefills.
		final StringBuilder sb = new StringBuilder("BankPriceRefills{");
		sb.append("prices=").append(prices);
		sb.append('}');
		return sb.toString();
	}
}
