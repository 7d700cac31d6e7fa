/*
 * Lists marketplace items in a RecyclerView with pull-to-refresh, and reloads them through
 * MarketplacePresenter. Search, sort and refresh requests arrive as EventBus events, received only
 * while the view is attached. initViews builds the swipe layout, progress bar, empty view and
 * recycler before asking the presenter to refresh. The presenter keeps the full item list, which
 * search filters and showItems passes to the adapter. A bid confirmed on the details screen comes
 * back through onActivityResult and triggers a reload.
 */
package com.torrifen.app.mainviews;

import de.greenrobot.event.EventBus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.InjectView;

import com.torrifen.app.AppController;
import com.torrifen.app.R;
import com.torrifen.app.backend.models.helpermodels.MarketplaceItem;
import com.torrifen.app.foo.bar.BasePresenter;
import com.torrifen.app.foo.bar.BaseView;
import com.torrifen.app.foo.bar.BidSortEvent;
import com.torrifen.app.foo.bar.MarketplaceAdapter;
import com.torrifen.app.foo.bar.MarketplaceDataEvent;
import com.torrifen.app.foo.bar.MarketplacePresenter;
import com.torrifen.app.foo.bar.MoneyFormatter;
import com.torrifen.app.foo.bar.PrefKey;
import com.torrifen.app.foo.bar.Preferences;

import java.util.List;

public class MarketplaceView extends BaseView implements SwipeRefreshLayout.OnRefreshListener {

    @InjectView(R.id.recycler)
    RecyclerView recycler;
    @InjectView(R.id.cash_balance)
    TextView cashBalance;

    /**
     * Created in setupRecycler. showItems, search and the sort event all go through it, so
     * initViews must run before any of them.
     */
    private MarketplaceAdapter adapter;


    @Override
    protected BasePresenter createPresenter() {
        return createMarketplacePresenter();
    }

    public MarketplaceView(Context context) {
        this(context, null);
    }

    public MarketplaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarketplaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.view_marketplace;
    }

    @Override
    protected void initViews() {
        // Must come before setupSwipeRefresh, which configures the swipeRefreshLayout field this
        // call sets up.
        initSwipeRefreshLayout(R.id.swipe_refresh_layout);
        initProgressBar();
        initEmptyView();

        // The adapter has to exist before refresh is called, because the presenter's results end
        // up in showItems.
        setupRecycler();
        setupSwipeRefresh();

        ((MarketplacePresenter) presenter).refresh();

        // The balance comes from preferences once and is not updated later by this view.
        cashBalance.setText(MoneyFormatter.format(Preferences.getLong(PrefKey.CASH_BALANCE)));
    }

    private void reloadData() {
        ((MarketplacePresenter) presenter).refresh();
    }

    protected MarketplacePresenter createMarketplacePresenter() {
        return new MarketplacePresenter(this);
    }

    private void setupSwipeRefresh() {
        swipeRefreshLayout.setOnRefreshListener(this);
        // The same colour is given four times, so the refresh spinner keeps one colour through its
        // animation.
        swipeRefreshLayout.setColorSchemeResources(R.color.text_white,
                R.color.text_white,
                R.color.text_white,
                R.color.text_white);
        swipeRefreshLayout.setProgressBackgroundColor(R.color.primary_blue);
    }

    private void setupRecycler() {
        // The layout manager is built with the application instance from AppController, not with
        // this view's context.
        LinearLayoutManager layoutManager = new LinearLayoutManager(AppController.getInstance());
        recycler.setLayoutManager(layoutManager);
        // The recycler's own size does not depend on its content, so adapter changes need not
        // trigger a new layout of it.
        recycler.setHasFixedSize(true);
        adapter = new MarketplaceAdapter(getContext());
        recycler.setAdapter(adapter);
    }

    /**
     * A pull gesture calls loadItems(false), whereas the other reload paths call refresh().
     */
    @Override
    public void onRefresh() {
        ((MarketplacePresenter) presenter).loadItems(false);
    }

    public void showItems(List<MarketplaceItem> items) {
        // Replaces the adapter's whole item list with the given one.
        adapter.setItems(items);
    }

    public void setLoading(boolean loading) {
        // Lets the presenter start and stop the pull-to-refresh spinner.
        swipeRefreshLayout.setRefreshing(loading);
    }

    public void onEvent(MarketplaceDataEvent event) {
        // Events without a query change nothing here.
        if(event.hasQuery()) {
            search(event.getQuery());
        }
    }

    public void onEvent(MarketplaceDataEvent.MarketplaceRefreshEvent event) {
        reloadData();
    }

    // Filters only from three characters on; shorter queries show the full list
    private void search(String query) {
        // Each search filters the presenter's full list, not the rows shown, so "cafe" after "caf"
        // is filtered from scratch, and going below three characters restores every item.
        if(query.length() >= 3) {
            List<MarketplaceItem> matches = adapter.filter(query, ((MarketplacePresenter) presenter).getItems());
            if(matches.isEmpty()) {
                // The adapter is cleared so no old rows stay behind the no-results message.
                adapter.clear();
                showEmptyText(getString(R.string.marketplace_no_results));
            } else {
                showItems(matches);
                hideEmptyView();
            }

        } else {
            showItems(((MarketplacePresenter) presenter).getItems());
            hideEmptyView();
        }
    }

    /**
     * Registered on each attach and unregistered on detach, so the onEvent methods receive events
     * while the view is shown.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(BidSortEvent event) {
        // Reorders the adapter's items by the event's sort type, using computation for the values
        // it sorts on.
        adapter.sort(computation, event.getSortType());
    }

    /**
     * A bid placed on the details screen shows in the list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes, or a cancelled result, leave the list unchanged.
        if (requestCode == MarketplaceAdapter.DETAILS_REQUEST && resultCode == Activity.RESULT_OK) {
            reloadData();
        }
    }

    @Override
    public boolean onBackPressed() {
        super.onBackPressed();
        // After the base handling, the presenter's refresh result becomes the value this method
        // returns.
        return ((MarketplacePresenter) presenter).refresh();
    }

}
