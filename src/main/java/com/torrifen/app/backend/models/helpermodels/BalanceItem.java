/*
 * Holds balance figures: cash, coins, assets, net, overdraft and an observed value.
 */
package com.torrifen.app.backend.models.helpermodels;

import com.torrifen.app.foo.bar.MoneyFormatter;

/**
 * Balance.
 */
public class BalanceItem extends BaseModel {
	private long overdraft;
	private long observed;
	private long coins;
	private long cash;
	private long net;
	private long assets;

	public long getAssets() {
		return assets;
	}

	public long getNet() {
		return net;
	}

	public long getCoins() {
		return coins;
	}

	public long getOverdraft() {
		return overdraft;
	}

	public long getObserved() {
		return observed;
	}

	public long getCash() {
		return cash;
	}

	/**
	 * Formats the net field, not assets, through MoneyFormatter.formatAmount.
	 */
	public String getFormattedEmpireValue() {
		return MoneyFormatter.formatAmount(net);
	}
}
