/*
 * An immutable event carrying one BankPrice. Its toString prints the price under the label
 * BankPriceRefilled.
 */
package com.torrifen.app.foo.bar;

import android.support.annotation.NonNull;

import com.torrifen.app.backend.models.helpermodels.BankPrice;

public final class DataRefreshEvent {

	private final BankPrice price;

	public DataRefreshEvent(@NonNull BankPrice price) {
		this.price = price;
	}

	public BankPrice getPrice() {
		return price;
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("BankPriceRefilled{");
		sb.append("price=").append(price);
		sb.append('}');
		return sb.toString();
	}
}
