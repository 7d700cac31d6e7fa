/*
 * Shows four stored counters in a header: properties owned, maximum properties, maximum paperwork
 * and pending paperwork. When the base view calls initViews, refresh asks the presenter made by
 * createPresenter to load the stats. showStats then reads the four long values from Preferences
 * and writes them out as plain decimal text. It reads Preferences only when it runs, so values
 * stored later appear only after showStats is called again.
 */
package com.torrifen.app.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.InjectView;

import com.torrifen.app.R;
import com.torrifen.app.foo.bar.BasePresenter;
import com.torrifen.app.foo.bar.BaseView;
import com.torrifen.app.foo.bar.PrefKey;
import com.torrifen.app.foo.bar.PropertiesStatsPresenter;
import com.torrifen.app.foo.bar.Preferences;

/**
 * This class is used to display properties statistics
 *
 */
public class PropertiesStatsHeaderView extends BaseView {
	@InjectView(R.id.properties_owned_amount)
	TextView ownedPropertiesLabel;
	@InjectView(R.id.max_properties_amount)
	TextView maxPropertiesLabel;
	@InjectView(R.id.max_paperworks_amount)
	TextView maxPaperworkLabel;
	@InjectView(R.id.paperworks_pending_amount)
	TextView paperworksPendingLabel;

	public PropertiesStatsHeaderView(final Context context) {
		this(context, null);
	}

	public PropertiesStatsHeaderView(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PropertiesStatsHeaderView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.view_properties_stats_header;
	}

	protected void onRelease() {

	}

	@Override
	protected void initViews() {
		// The first load starts as soon as the base view sets up its child views, so the header
		// asks for data without an outside call.
		refresh();
	}

	/**
	 * The cast relies on createPresenter having supplied a PropertiesStatsPresenter. True is
	 * returned as soon as the load is requested, whatever its outcome.
	 */
	@Override
	public boolean refresh() {
		((PropertiesStatsPresenter) presenter).loadStats();
		return true;
	}

	public void showStats() {
		final long maxProperties = Preferences.getLong(PrefKey.PSH_MAX_PROPERTIES);
		final long pendingPaperwork = Preferences.getLong(PrefKey.PSH_PAPERWORKS_PENDING);
		final long maxPaperwork = Preferences.getLong(PrefKey.PSH_MAX_PAPERWORK);
		final long ownedProperties = Preferences.getLong(PrefKey.PSH_PROPERTIES_OWNED);

		// String.valueOf gives bare digits with no grouping, so 1200 shows as "1200".
		maxPropertiesLabel.setText(String.valueOf(maxProperties));
		paperworksPendingLabel.setText(String.valueOf(pendingPaperwork));
		maxPaperworkLabel.setText(String.valueOf(maxPaperwork));
		ownedPropertiesLabel.setText(String.valueOf(ownedProperties));
	}

	/**
	 * Hands this view to the presenter that refresh later casts and calls.
	 */
	protected PropertiesStatsPresenter createPresenter() {
		return new PropertiesStatsPresenter(this);
	}
}
