/*
 * Lists bank offers in a RecyclerView through BankAdapter and passes user actions on to
 * StorePresenter. initViews wires pull-to-refresh and the list, then asks the presenter to refresh
 * while showing the progress bar; results come back through the contract methods such as
 * showPrices, showItems and addPrices. Row clicks are routed by price type: plain and remove-ads
 * rows start a purchase by SKU, and fill-storage rows ask for a refill confirmation. While
 * attached to a window the view is registered on the default EventBus, so a BankRefreshEvent
 * reloads the prices and an OffersUpdatedEvent redraws the rows.
 */
package com.torrifen.app.mainviews;

import de.greenrobot.event.EventBus;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import butterknife.InjectView;

import com.torrifen.app.AppController;
import com.torrifen.app.R;
import com.torrifen.app.backend.models.helpermodels.BankPrice;
import com.torrifen.app.foo.bar.BankAdapter;
import com.torrifen.app.foo.bar.BankRefreshEvent;
import com.torrifen.app.foo.bar.BaseView;
import com.torrifen.app.foo.bar.OffersUpdatedEvent;
import com.torrifen.app.foo.bar.OffersViewContract;
import com.torrifen.app.foo.bar.StorePresenter;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.Collections;
import java.util.List;

public class BankView extends BaseView<StorePresenter> implements View.OnClickListener, OffersViewContract {

	@InjectView(R.id.progress_bar)
	CircularProgressBar progressBar;
	@InjectView(R.id.recycler)
	RecyclerView recycler;

	private BankAdapter adapter;

	public BankView(Context context) {
		this(context, null);
	}

	public BankView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BankView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public int getLayoutRes() {
		return R.layout.view_bank;
	}

	@Override
	public void initViews() {
		// In the layout editor preview none of the presenter, refresh or list wiring runs.
		if (!isInEditMode()) {
			initProgressBar();
			initSwipeRefreshLayout(R.id.swipe_refresh_layout);
			swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					// A pull-to-refresh calls loadBankPrices(true), while the first load and event
					// reloads go through presenter.refresh.
					presenter.loadBankPrices(true);
				}
			});
			setupRecycler();
			refreshPrices();
		}
	}

	private void refreshPrices() {
		// The spinner stays visible until showProgress(false) is called.
		showProgress(true);
		presenter.refresh();
	}

	private void setupRecycler() {
		LinearLayoutManager layoutManager = new LinearLayoutManager(AppController.getInstance());
		recycler.setLayoutManager(layoutManager);
		recycler.setHasFixedSize(true);
		adapter = new BankAdapter();
		recycler.setAdapter(adapter);
		adapter.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The adapter stores each item's position in its tag
		Integer pos = (Integer) v.getTag(R.string.position_tag);
		// A view without a position tag is logged and the click is ignored.
		if (pos == null){
			Log.w("LANDLORD", "No position when clicking on view " + v);
			return;
		}
		BankPrice.TYPE type = adapter.getPriceType(pos);
		// Price types other than the three listed cases do nothing on click.
		switch (type) {
			case BANK_ITEM:
			case BANK_ITEM_REMOVE_ADDS:
				presenter.purchase(adapter.getPrice(pos).getSku());
				break;
			case BANK_ITEM_FILL_STORAGE:
				presenter.confirmRefill(adapter.getPrice(pos));
				break;
		}
	}

	@Override
	public StorePresenter createPresenter() {
		return new StorePresenter(this);
	}

	@Override
	public void showProgress(boolean show) {
		progressBar.setVisibility(show ? VISIBLE : GONE);
	}

	@Override
	public void showPrices(List<BankPrice> items, List<BankPrice> ads) {
		// The adapter is reset first, then given the normal prices and the ad prices as two
		// separate lists.
		adapter.reset();
		adapter.setPrices(items);
		adapter.setAdPrices(ads);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Undoes the EventBus.getDefault().register(this) call made in onAttachedToWindow, then detaches the presenter.
		EventBus.getDefault().unregister(this);
		presenter.detach();
	}

	public void onEvent(BankRefreshEvent event) {
		// Empties and redraws the list before reloading, so old prices are not shown while the new
		// ones load.
		adapter.reset();
		adapter.notifyDataSetChanged();
		refreshPrices();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Paired with the unregister in onDetachedFromWindow; both onEvent handlers receive events
		// only while the view is attached.
		EventBus.getDefault().register(this);
	}

	public void onEvent(OffersUpdatedEvent event) {
		adapter.notifyDataSetChanged();
	}

	public void clearPrices() {
		adapter.clearPrices();
	}

	public void addPrices(List<BankPrice> items) {
		adapter.addPrices(items);
	}

	public void hideList() {
		recycler.setVisibility(INVISIBLE);
	}

	public void showList() {
		recycler.setVisibility(VISIBLE);
	}

	/**
	 * Unlike refreshPrices, this reload does not show the progress bar.
	 */
	public void reloadPrices() {
		presenter.refresh();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		presenter.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void notifyPricesChanged() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public List<BankPrice> getItems() {
		return adapter.getItems();
	}

	public void onBillingReady() {}

	@Override
	public void showItems(List<BankPrice> items) {
		// This path has no ad prices, so an empty list stands in for them.
		showPrices(items, Collections.<BankPrice>emptyList());
	}

	@Override
	public void setRefreshing(boolean refreshing) {
		swipeRefreshLayout.setRefreshing(refreshing);
	}

	@Override
	public void onRefreshDone() {
		swipeRefreshLayout.setRefreshing(false);
	}

	/**
	 * Drops the remove-ads row once ads are removed.
	 */
	@Override
	public void hideAds() {
		adapter.removeType(BankPrice.TYPE.BANK_ITEM_REMOVE_ADDS);
	}

	@Override
	public void hideOverlay() {
		hideEmptyView();
	}
}
