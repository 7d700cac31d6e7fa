/*
 * Lists the upgrades that can be bought for an asset and handles their purchase. bindData stores
 * the asset, timer model and the caller's list of selected upgrade ids, refreshes the banner and
 * the coin balance from Preferences, shows progress and asks the presenter to load upgrades.
 * setUpgradeItemHashMap takes the upgrade details keyed by id, builds a fresh recycler adapter and
 * requests the upgrade list, which setItems puts into the adapter. A buy click sends the row
 * position and upgrade id to the presenter; chargeUpgradePrice, markBought, addSelectedUpgradeId
 * and removeUpgradeAt then update the local state. Swipe-to-refresh fetches the list again.
 */
package com.torrifen.app.mainviews;

import de.greenrobot.event.EventBus;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.torrifen.app.AppController;
import com.torrifen.app.R;
import com.torrifen.app.backend.models.helpermodels.AssetItem;
import com.torrifen.app.backend.models.helpermodels.AssetTimerModel;
import com.torrifen.app.backend.models.helpermodels.AssetsUpgrade;
import com.torrifen.app.backend.models.helpermodels.UpgradeItem;
import com.torrifen.app.customviews.CategoryBanner;
import com.torrifen.app.customviews.UpgradeViewItem;
import com.torrifen.app.foo.bar.AssetUpgradePresenter;
import com.torrifen.app.foo.bar.BaseItemView;
import com.torrifen.app.foo.bar.BasePresenter;
import com.torrifen.app.foo.bar.BaseView;
import com.torrifen.app.foo.bar.ContentView;
import com.torrifen.app.foo.bar.DataChangedEvent;
import com.torrifen.app.foo.bar.ItemAdapter;
import com.torrifen.app.foo.bar.PrefKey;
import com.torrifen.app.foo.bar.Preferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AssetsUpgradeView extends BaseView implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
	@InjectView(R.id.asset_banner)
	CategoryBanner assetBanner;
	@InjectView(R.id.recycler)
	RecyclerView recycler;
	@InjectView(R.id.coins_count)
	TextView coinsCountTextView;
	private AssetItem assetItem;
	private AssetTimerModel timerModel;
	/**
	 * Null until setUpgradeItemHashMap runs, so setItems, onClick, chargeUpgradePrice,
	 * removeUpgradeAt and getUpgradesCount all need that call first.
	 */
	private ItemAdapter<AssetsUpgrade.Upgrade> upgradesAdapter;
	/**
	 * This is the caller's own list, so ids added here are visible to whoever passed it in.
	 */
	private ArrayList<String> selectedUpgradeIds;
	/**
	 * Created in initViews and keyed by upgrade id; a value is null when the id was missing from
	 * upgradeItemMap.
	 */
	private HashMap<String, UpgradeItem> boughtItemsById;
	private HashMap<String, UpgradeItem> upgradeItemMap;

	@Override
	protected BasePresenter createPresenter() {
		return createUpgradePresenter();
	}

	public AssetsUpgradeView(Context context) {
		this(context, null);
	}

	public AssetsUpgradeView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AssetsUpgradeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.view_assets_upgrade;
	}

	@Override
	protected void initViews() {
		initSwipeRefreshLayout(R.id.swipe_refresh_layout);
		initEmptyView();
		initProgressBar();
		setEmptyText(getString(R.string.property_no_upgrades, "%"));
		boughtItemsById = new HashMap<>();
		setupSwipeRefresh();
	}

	private void setupRecycler() {
		// Uses the application context rather than the view's context.
		LinearLayoutManager layoutManager = new LinearLayoutManager(AppController.getInstance());
		recycler.setLayoutManager(layoutManager);
		recycler.setHasFixedSize(true);

		upgradesAdapter = new ItemAdapter<AssetsUpgrade.Upgrade>() {
			@Override
			public BaseItemView createItemView(int viewType) {
				// setData is routed to bindUpgrade, which after the base binding attaches the
				// matching detail from upgradeItemMap by upgrade id; an unknown id passes null.
				BaseItemView view = new UpgradeViewItem(getContext()) {
					@Override
					public void setData(int position, Object item) {
						bindUpgrade(position, (AssetsUpgrade.Upgrade) item);
					}

					@Override
					public void bindUpgrade(int position, AssetsUpgrade.Upgrade upgrade) {
						super.bindUpgrade(position, upgrade);
						setUpgradeItem(upgradeItemMap.get(upgrade.getUpgradeId()));
					}
				};
				// Every row reports clicks to onClick here, which acts only when the clicked
				// view's id is button_buy_upgrade.
				view.setOnClickListener(AssetsUpgradeView.this);
				return view;
			}
		};
		recycler.setAdapter(upgradesAdapter);
	}

	private void setupSwipeRefresh() {
		swipeRefreshLayout.setOnRefreshListener(this);
		// The same white is given four times, so the refresh spinner never changes colour.
		swipeRefreshLayout.setColorSchemeResources(
				R.color.text_white, R.color.text_white, R.color.text_white, R.color.text_white);
		swipeRefreshLayout.setProgressBackgroundColor(R.color.primary_blue);
	}

	public void bindData(AssetItem assetItem, AssetTimerModel timerModel, ArrayList<String> selectedUpgradeIds) {
		this.assetItem = assetItem;
		this.timerModel = timerModel;
		this.selectedUpgradeIds = selectedUpgradeIds;

		assetBanner.setupBanner(assetItem);
		updateCoinsCount();
		showProgress();
		((AssetUpgradePresenter) presenter).loadUpgrades();
	}

	private void updateCoinsCount() {
		long coinBalance = Preferences.getLong(PrefKey.PLAYER_COIN_BALANCE);
		coinsCountTextView.setText(String.valueOf(coinBalance));
	}

	protected AssetUpgradePresenter createUpgradePresenter() {
		return new AssetUpgradePresenter(this);
	}

	/**
	 * Takes the venue id from the asset, while setUpgradeItemHashMap takes it from the timer
	 * model's getFsVenueId.
	 */
	@Override
	public void onRefresh() {
		((AssetUpgradePresenter) presenter).fetchUpgrades(assetItem.getVenue().getId(), selectedUpgradeIds);
	}

	@Override
	public void onClick(final View view) {
		switch (view.getId()) {
		case R.id.button_buy_upgrade:
			// The row position comes from the view tag stored under R.string.position_tag; the
			// cast unboxes it, so that tag must hold an Integer.
			final int position = (int) view.getTag(R.string.position_tag);
			AssetsUpgrade.Upgrade upgrade = upgradesAdapter.getItem(position);
			if (upgrade != null) {
				((AssetUpgradePresenter) presenter).buyUpgrade(position, assetItem.getVenue().getId(), upgrade.getUpgradeId());
			}
			break;
		}
	}

	public void stopRefreshing() {
		swipeRefreshLayout.setRefreshing(false);
	}

	public void setItems(List<AssetsUpgrade.Upgrade> items) {
		upgradesAdapter.setItems(items);
	}

	public void showPurchaseSuccess() {
		// Once the tutorial is finished a toast is enough; during the tutorial a dialog is shown,
		// and its dismissal moves the tutorial on.
		if (Preferences.getBoolean(PrefKey.TUTORIAL_FINISHED)) {
			showToast(R.string.alert_message_you_have_sucessfully_bought_upgrade, ContentView.ToastLength.LENGTH_LONG);
		} else {
			showDialog(getString(R.string.alert_title_success),
					getString(R.string.alert_message_you_have_sucessfully_bought_upgrade),
					new DialogInterface.OnDismissListener() {
						@Override public void onDismiss(DialogInterface dialogInterface) {
							// Checked again at dismiss time, so the two tutorial flags are set and
							// the event posted only if the tutorial is still unfinished then.
							if (!Preferences.getBoolean(PrefKey.TUTORIAL_FINISHED)) {
								Preferences.putBoolean(PrefKey.TUTORIAL_UPGRADED, true);
								Preferences.putBoolean(PrefKey.TUTORIAL_DASHBOARD, true);
								EventBus.getDefault().post(new DataChangedEvent());
							}
						}
					});
		}
	}

	/**
	 * The position must still point at the bought upgrade, so call this before removeUpgradeAt.
	 * Example: a balance of 500 and a price of 120 store and show 380.
	 */
	public void chargeUpgradePrice(int position) {
		AssetsUpgrade.Upgrade upgrade = upgradesAdapter.getItem(position);
		if (upgrade != null) {
			long costs = upgrade.getPrice();
			long playerCoinBalance = Preferences.getLong(PrefKey.PLAYER_COIN_BALANCE);
			Preferences.putLong(PrefKey.PLAYER_COIN_BALANCE, playerCoinBalance - costs);
			updateCoinsCount();
		}
	}

	/**
	 * Each call replaces the map, builds a new adapter and starts a new fetch for the timer
	 * model's venue.
	 */
	public void setUpgradeItemHashMap(HashMap<String, UpgradeItem> upgradeItemHashMap) {
		upgradeItemMap = upgradeItemHashMap;
		setupRecycler();
		((AssetUpgradePresenter) presenter).fetchUpgrades(timerModel.getFsVenueId(), selectedUpgradeIds);
	}

	public void markBought(final String upgradeId) {
		boughtItemsById.put(upgradeId, upgradeItemMap.get(upgradeId));
	}

	/**
	 * Returns the live map, so later markBought calls show through to the caller.
	 */
	public HashMap<String, UpgradeItem> getBoughtItemsId() {
		return boughtItemsById;
	}

	/**
	 * When bindData was given null, the id is dropped.
	 */
	public void addSelectedUpgradeId(String upgradeId) {
		if(selectedUpgradeIds != null) {
			selectedUpgradeIds.add(upgradeId);
		}
	}

	/**
	 * notifyDataSetChanged redraws the whole list after the removal.
	 */
	public void removeUpgradeAt(int position) {
		upgradesAdapter.removeItem(position);
		upgradesAdapter.notifyDataSetChanged();
	}

	public int getUpgradesCount() {
		return upgradesAdapter.getItemCount();
	}
}
