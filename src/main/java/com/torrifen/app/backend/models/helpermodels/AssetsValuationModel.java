/*
 * Holds read-only valuation data for an asset: level scope, balance, tax rate, and the prices for
 * buying the whole in money or in coins.
 */
package com.torrifen.app.backend.models.helpermodels;

public class AssetsValuationModel {

	private boolean inScopeOfUserLevel;

	private long level;
	private long balance;
	private long taxRate;
	private long moneyPriceForWhole;
	private long coinsPriceForWhole;

	private Valuation valuation;

	public long getMoneyPriceForWhole() {
		return moneyPriceForWhole;
	}

	public boolean isInScopeOfUserLevel() {
		return inScopeOfUserLevel;
	}

	public long getTaxRate() {
		return taxRate;
	}

	public long getBalance() {
		return balance;
	}

	public long getCoinsPriceForWhole() {
		return coinsPriceForWhole;
	}

	public long getLevel() {
		return level;
	}

	/**
	 * Creates and stores an empty Valuation on the first call when none is set, so later calls
	 * return that same instance.
	 */
	public Valuation getValuation() {
		if (valuation == null) {
			valuation = new Valuation();
		}
		return valuation;
	}
}
