/*
 * Shows nearby assets that can be bought, as a list with ad rows mixed in, plus a stats header, a
 * map shortcut and a tutorial card. Pull-to-refresh and refresh() both end in presenter.refresh;
 * rows come back through setAssets, and stopRefresh ends the spinner. Tapping a row turns its
 * adapter position into an AssetItem and opens either the shareholders screen or the valuation
 * screen, depending on whether the asset is fully owned and whether the tutorial is finished. The
 * presenter's location work follows the lifecycle: ensureLocation on resume, and release on pause
 * and on detach.
 */
package com.torrifen.app.mainviews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torrifen.app.AppController;
import com.torrifen.app.R;
import com.torrifen.app.activities.AlertDialogActivity;
import com.torrifen.app.backend.models.helpermodels.AssetItem;
import com.torrifen.app.customviews.BuyPropertiesItemView;
import com.torrifen.app.customviews.PropertiesStatsHeaderView;
import com.torrifen.app.customviews.TutorialView;
import com.torrifen.app.foo.bar.AdItemAdapter;
import com.torrifen.app.foo.bar.AdBannerView;
import com.torrifen.app.foo.bar.BaseItemView;
import com.torrifen.app.foo.bar.BaseView;
import com.torrifen.app.foo.bar.BuyPropertiesPresenter;
import com.torrifen.app.foo.bar.Intents;
import com.torrifen.app.foo.bar.ItemAdapter;
import com.torrifen.app.foo.bar.MapLoadMode;
import com.torrifen.app.foo.bar.PrefKey;
import com.torrifen.app.foo.bar.Preferences;
import com.torrifen.app.foo.bar.AnimatedScrollListener;

import java.util.List;

public final class BuyPropertiesView extends BaseView<BuyPropertiesPresenter> implements SwipeRefreshLayout.OnRefreshListener, View
		.OnClickListener {

	@InjectView(R.id.psh)
	PropertiesStatsHeaderView headerView;
	@InjectView(R.id.recycler)
	RecyclerView recycler;
	@InjectView(R.id.turorial)
	TutorialView tutorialView;
	@InjectView(R.id.map)
	View mapView;

	private ItemAdapter<AssetItem> adapter;

	public BuyPropertiesView(Context context) {
		this(context, null);
	}

	public BuyPropertiesView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BuyPropertiesView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.view_buyproperties;
	}

	@Override
	protected void initViews() {
		// The refresh layout has to be set up before setupRefresh, which uses swipeRefreshLayout.
		initSwipeRefreshLayout(R.id.swipe_refresh_layout);
		initProgressBar();
		setupRecycler();
		setupRefresh();
		initEmptyView();
		// The tutorial card appears only while TUTORIAL_FINISHED is false.
		showTutorial();
	}

	private void showTutorial() {
		if (!Preferences.getBoolean(PrefKey.TUTORIAL_FINISHED)) {
			tutorialView.setVisibility(VISIBLE);
			tutorialView.setUpTutorialText(getString(R.string.tutorial_nearby_props_value_title));
			tutorialView.setTutorialText(getString(R.string.tutorial_nearby_props_value_message));
		}
	}

	@OnClick(R.id.tutorialButton)
	public void clicked(View view) {
		// The presenter decides what the tutorial button does, and can use hideTutorial to close
		// the card.
		presenter.onOptionSelected(view.getId());
	}

	public void hideTutorial() {
		// The null check keeps hideTutorial from failing when tutorialView is not bound.
		if (tutorialView != null) {
			tutorialView.setVisibility(GONE);
		}
	}

	@Override
	protected BuyPropertiesPresenter createPresenter() {
		return new BuyPropertiesPresenter(this);
	}

	private void setupRecycler() {
		LinearLayoutManager layoutManager = new LinearLayoutManager(AppController.getInstance());
		recycler.setLayoutManager(layoutManager);
		recycler.setHasFixedSize(true);
		// Item rows get this view as click listener, so taps reach onClick, while ad rows are
		// AdBannerView instances without one.
		adapter = new AdItemAdapter<AssetItem>(6) {

			@Override
			protected BaseItemView createItemView() {
				BuyPropertiesItemView view = new BuyPropertiesItemView(BuyPropertiesView.this.getContext());
				view.setOnClickListener(BuyPropertiesView.this);
				return view;
			}

			@Override
			protected BaseItemView createAdView() {
				return new AdBannerView(BuyPropertiesView.this.getContext());
			}
		};
		recycler.addOnScrollListener(new AnimatedScrollListener() {

			@Override
			public void onVisibilityChanged(boolean isVisible) {
				// The map button is animated in or out as scrolling changes its visibility.
				animate(mapView ,isVisible);
			}
		});
		recycler.setAdapter(adapter);
	}

	private void showTutorialLockedAlert() {
		// "%" is passed as a format argument so that the message can show a literal percent sign.
		AlertDialogActivity.showTutorialNotFinished(getContext(), getString(R.string.alert_message_tutorial_venue_100_owned, "%"));
	}

	private void setupRefresh() {
		swipeRefreshLayout.setOnRefreshListener(this);
		swipeRefreshLayout.setColorSchemeResources(R.color.text_white, R.color.text_white, R.color.text_white, R.color.text_white);
		swipeRefreshLayout.setProgressBackgroundColor(R.color.primary_blue);
	}

	@Override
	public void onRefresh() {
		presenter.refresh();
	}

	public void setAssets(List<AssetItem> items) {
		adapter.setItems(items);
	}

	@Override
	public boolean refresh() {
		// Turns on the spinner, reloads through onRefresh and refreshes the stats header as well;
		// the spinner is turned off only by stopRefresh.
		super.refresh();
		swipeRefreshLayout.setRefreshing(true);
		onRefresh();
		headerView.refresh();
		return false;
	}

	public void stopRefresh() {
		swipeRefreshLayout.setRefreshing(false);
	}

	public void notifyAssetsChanged() {
		// Empties the list; new rows arrive through setAssets.
		adapter.clear();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Location work is released before the presenter is detached from this view.
		presenter.release();
		presenter.detach();
	}

	@Override
	public void onResume() {
		super.onResume();
		presenter.ensureLocation();
	}

	@Override
	public void onPause() {
		// Location work stops before the base class pauses, and onResume starts it again.
		presenter.release();
		super.onPause();
	}

	@OnClick(R.id.map)
	void mapClick() {
		Context context = getContext();
		// The map opens only from an Activity context; otherwise the tap is ignored.
		if (context instanceof Activity) {
			Intent intent = Intents.mapIntentWithPlayer(context, getString(R.string.menu_buy_properties), MapLoadMode.BUY_PROPERTIES, null);
			((Activity) context).startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		// A view that is no longer bound gives a negative position, which is ignored.
		int position = recycler.getChildAdapterPosition(v);
		if (position >= 0) {
			selectAsset(position);
		}
	}

	final void selectAsset(int position) {
		AssetItem item = adapter.getItem(position);
		// A null item at this position opens nothing.
		if (item != null) {
			openAssetDetails(item);
		}
	}

	/**
	 * Fully owned assets open the shareholders screen, and before the
	 * tutorial is finished they show a locked alert instead. Any other asset opens the valuation
	 * screen with request code 11. The context is cast to Activity.
	 */
	final void openAssetDetails(AssetItem item) {
		boolean isFullyOwned = computation.isFullyOwned(item);
		if (!Preferences.getBoolean(PrefKey.TUTORIAL_FINISHED) && isFullyOwned) {
			showTutorialLockedAlert();
		} else {
			Activity activity = (Activity) getContext();
			if (isFullyOwned) {
				activity.startActivity(Intents.assetShareholdersIntent(item, activity));
			} else {
				activity.startActivityForResult(Intents.assetValuationIntent(item, getContext()), 11);
			}
		}
	}
}
