/*
 * Shows a store list of coin bundles for purchase. The StorePresenter is asked to refresh once the
 * views are built, and its results come back through setOffers, showPrices or showItems, each of
 * which filters and price-sorts the list before handing it to OffersAdapter. A pull-to-refresh
 * asks the presenter to reload bank prices, and an OffersUpdatedEvent on the default EventBus
 * redraws the rows while the view is attached. Clicking a bundle row maps its position tag past
 * the header row to an offer and asks the presenter to purchase that SKU, and activity results are
 * passed on to the presenter as well.
 */
package com.torrifen.app.mainviews;

import de.greenrobot.event.EventBus;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import butterknife.InjectView;

import com.torrifen.app.AppController;
import com.torrifen.app.R;
import com.torrifen.app.backend.models.helpermodels.BankPrice;
import com.torrifen.app.customviews.BankItemView;
import com.torrifen.app.customviews.HeaderSpecialOfferItemView;
import com.torrifen.app.foo.bar.BaseItemView;
import com.torrifen.app.foo.bar.BasePresenter;
import com.torrifen.app.foo.bar.BaseView;
import com.torrifen.app.foo.bar.OffersUpdatedEvent;
import com.torrifen.app.foo.bar.OffersViewContract;
import com.torrifen.app.foo.bar.PrefKey;
import com.torrifen.app.foo.bar.Preferences;
import com.torrifen.app.foo.bar.RecyclerAdapterBase;
import com.torrifen.app.foo.bar.StorePresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SpecialOffersView extends BaseView implements View.OnClickListener
        , OffersViewContract {

    private OffersAdapter adapter;
    @InjectView(R.id.recycler)
    RecyclerView recycler;

    public SpecialOffersView(Context context) {
        super(context);
    }

    public SpecialOffersView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpecialOffersView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.view_special_offer;
    }

    /**
     * createPresenter delegates here, so a subclass can override this to supply a different
     * StorePresenter; every presenter call in this class casts to StorePresenter.
     */
    protected StorePresenter createOffersPresenter() {
        return new StorePresenter(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        return createOffersPresenter();
    }

    @Override
    protected void initViews() {
        super.initViews();
        initSwipeRefreshLayout(R.id.swipe_refresh_layout);
        initProgressBar();

        LinearLayoutManager layoutManager = new LinearLayoutManager(AppController.getInstance());
        recycler.setLayoutManager(layoutManager);
        recycler.setHasFixedSize(true);

        // The adapter is created before refresh() so results arriving through setOffers, showItems
        // or showPrices always have an adapter to fill.
        adapter = new OffersAdapter(this);
        recycler.setAdapter(adapter);
        ((StorePresenter) presenter).refresh();
        // A pull calls loadBankPrices(false) instead of the refresh() used at start-up; the
        // spinner stays until onRefreshDone, stopRefreshing or setRefreshing(false) clears it.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((StorePresenter) presenter).loadBankPrices(false);
            }
        });
    }

    /**
     * setOffers, showPrices and showItems all pass through filterOffers, so the adapter only ever
     * holds the filtered, price-sorted list.
     */
    public void setOffers(List<BankPrice> offers) {
        adapter.setItems(filterOffers(offers));
    }

    public void stopRefreshing() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    /**
     * The special offers hold coin bundles only, never the remove-ads row, so there is nothing to
     * hide.
     */
    @Override
    public void hideAds() {
    }

    @Override
    public void hideOverlay() {
        hideEmptyView();
    }

    @Override
    public void showProgress(boolean loading) {
        if (loading) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    @Override
    public void showPrices(List<BankPrice> items, List<BankPrice> newItems) {
        adapter.setItems(filterOffers(items));
    }

    public void hideRecycler() {
        recycler.setVisibility(GONE);
    }

    public void showRecycler() {
        recycler.setVisibility(VISIBLE);
    }

    /**
     * Redraws the rows the adapter already holds, without filtering or sorting them again.
     */
    @Override
    public void notifyPricesChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public List<BankPrice> getItems() {
        // This is the filtered, sorted offer list and does not include the header row that the
        // adapter adds at position 0.
        return adapter.getItems();
    }

    public void onNoItems() {

    }

    @Override
    public void onRefreshDone() {
        stopRefreshing();
    }

    @Override
    public void showItems(List<BankPrice> items) {
        adapter.setItems(filterOffers(items));
    }

    /**
     * Keeps bundles whose name contains "coin", drops those whose SKU contains "coinbundle1", and
     * sorts the rest by ascending price; both matches are case-sensitive substring checks. For
     * example, coin bundles with SKUs coinbundle3 at 4.99, coinbundle1 at 0.99 and coinbundle2 at
     * 1.99, plus a non-coin bundle, give [coinbundle2, coinbundle3].
     */
    private List<BankPrice> filterOffers(List<BankPrice> prices) {
        List<BankPrice> result = new ArrayList<>();
        for (BankPrice bankPrice : prices) {
            if (bankPrice.getBundleName().contains("coin")) {
                // The SHOW_SPECIAL_OFFER preference is written onto every coin bundle before the
                // SKU check, so even the dropped coinbundle1 objects are changed in place.
                bankPrice.setSpecialOffer(Preferences.getBoolean(PrefKey.SHOW_SPECIAL_OFFER));
                if (!bankPrice.getSku().contains("coinbundle1")) {
                    result.add(bankPrice);
                }
            }
        }
        // Collections.sort is stable, so bundles with equal prices keep the order in which they
        // arrived.
        Collections.sort(result, new Comparator<BankPrice>() {
            @Override
            public int compare(BankPrice lhs, BankPrice rhs) {
                return comparePrices(lhs, rhs);
            }

            public int comparePrices(BankPrice bundle, BankPrice bundle2) {
                return bundle.getPrice() < bundle2.getPrice() ? -1 : (bundle.getPrice() > bundle2.getPrice() ? 1 : 0);
            }
        });
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ((StorePresenter) presenter).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach means onEvent only runs while the view
        // is on screen. EventBus finds onEvent by its name and parameter type.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    public void onEvent(OffersUpdatedEvent event) {
        // Redraws the existing rows so that changes made inside the held BankPrice objects show
        // up; the list itself is not rebuilt.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // The tag is unboxed to an int for getOfferAt, which returns null for position 0, the
        // header, so a tap there purchases nothing.
        Integer position = (Integer) v.getTag(R.string.position_tag);
        BankPrice item = adapter.getOfferAt(position);

        if (item != null) {
            ((StorePresenter) presenter).purchase(item.getSku());
        }
    }


    /**
     * Puts one header row ahead of the base adapter's items: with 3 offers getItemCount is 4, and
     * position 2 returns super.getItem(1), the second offer.
     */
    final static class OffersAdapter extends RecyclerAdapterBase {
        private final View.OnClickListener clickListener;

        OffersAdapter(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public Object getItem(int i) {
            return getOfferAt(i);
        }

        @Override
        public int getItemCount() {
            return super.getItemCount() + 1;
        }

        // Position 0 is the header row, offers start at position 1.
        public BankPrice getOfferAt(int i) {
            if (i == 0) {
                return null;
            }
            return (BankPrice) super.getItem(i - 1);
        }

        @Override
        public int getItemViewType(int position) {
            // Type 1 is the header and type 2 an offer row; createItemView throws for any other
            // type.
            return position == 0 ? 1 : 2;
        }

        @Override
        public BaseItemView createItemView(ViewGroup viewGroup, int viewType) {
            BaseItemView view;
            if (viewType == 1) {
                view = new HeaderSpecialOfferItemView(viewGroup.getContext());
            } else if (viewType == 2) {
                BankItemView item = new BankItemView(viewGroup.getContext());
                // Only offer rows get the click listener, so the header never reaches onClick
                // through this adapter.
                item.setOnClickListener(clickListener);
                view = item;
            } else {
                throw new RuntimeException("Unsupported type");
            }
            return view;
        }
    }
}
