/*
 * An immutable search event holding a query and a reload flag; the one-argument constructor sets
 * reload to false. isEmpty and hasQuery call query.isEmpty(), so the query must not be null. The
 * two nested empty classes are separate signals of their own.
 */
package com.torrifen.app.foo.bar;

import android.support.annotation.NonNull;

public final class MarketplaceDataEvent {

	private final String query;
	private final boolean reload;

	public MarketplaceDataEvent(@NonNull String query) {
		this(query, false);
	}

	public MarketplaceDataEvent(@NonNull String query, boolean reload) {
		this.query = query;
		this.reload = reload;
	}

	@Override
	public String toString() {
		// Prints only the query, under the label SearchEvent; the reload flag is not shown.
		final StringBuilder sb = new StringBuilder("SearchEvent{");
		sb.append("query='").append(query).append('\'');
		sb.append('}');
		return sb.toString();
	}

	public String getQuery() {
		return query;
	}

	public boolean isEmpty() {
		return query.isEmpty();
	}

	public boolean hasQuery() {
		return !isEmpty();
	}

	public boolean isReload() {
		return reload;
	}

	public static class MarketplaceRefreshEvent {
	}

	public static class SearchOpenedEvent {
	}
}
