/*
 * Defines a header row for a bank category, picking its title string resource from the marker at
 * construction.
 */
package com.torrifen.app.backend.models.helpermodels;

import com.torrifen.app.R;
import com.torrifen.app.foo.bar.MoneyFormatter;

public class BankPriceCategory extends BankPrice {

	/**
	 * Hides BankPrice's categoryTitle, so calling setCategoryTitle on this object does not change
	 * what getCategoryTitle returns.
	 */
	private String categoryTitle;

	public BankPriceCategory(int category) {
		setCategoryMarkerNo(category);
		if (category == BankPrice.BUY_COINS_MARKER) {
			categoryTitle = MoneyFormatter.getString(R.string.dashboard_buy_coins);
		} else {
			categoryTitle = MoneyFormatter.getString(R.string.bank_buy_cash);
		}
	}

	public String getCategoryTitle() {
		return categoryTitle;
	}
}
