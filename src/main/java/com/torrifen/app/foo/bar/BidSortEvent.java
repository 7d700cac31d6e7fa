/*
 * Carries a chosen sort order to the marketplace list; each SortType holds the MarketplaceItem
 * comparator for valuation, date or bid count, which getComparator hands out.
 */
package com.torrifen.app.foo.bar;

import com.torrifen.app.backend.models.helpermodels.MarketplaceItem;

import java.util.Comparator;

/**
 * Asks the marketplace list to sort itself by the chosen order.
 */
public final class BidSortEvent {

	public enum SortType {
		VALUATION(MarketplaceItem.currentValuationComparator),
		DATE(MarketplaceItem.dateComparator),
		BIDS(MarketplaceItem.bidComparator);

		private final Comparator<MarketplaceItem> comparator;

		SortType(Comparator<MarketplaceItem> comparator) {
			this.comparator = comparator;
		}

		public Comparator<MarketplaceItem> getComparator() {
			return comparator;
		}
	}

	/**
	 * Can be null if the constructor is given null; nothing here checks it.
	 */
	private final SortType sortType;

	public BidSortEvent(SortType sortType) {
		this.sortType = sortType;
	}

	public SortType getSortType() {
		return sortType;
	}
}
