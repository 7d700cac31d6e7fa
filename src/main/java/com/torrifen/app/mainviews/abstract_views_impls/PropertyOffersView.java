/*
 * Lists property offers, loading them as soon as initViews runs. They load again on a pull, on
 * refresh(), and when an offer screen started with OFFER_REQUEST returns RESULT_OK. Every row
 * opens its offer's screen for a result. Loading state shows as the swipe layout's pull indicator
 * rather than a progress bar.
 */
package com.torrifen.app.mainviews.abstract_views_impls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import butterknife.InjectView;

import com.torrifen.app.R;
import com.torrifen.app.backend.models.helpermodels.PropertyOfferItem;
import com.torrifen.app.customviews.PropertyOfferItemView;
import com.torrifen.app.foo.bar.BaseItemView;
import com.torrifen.app.foo.bar.BaseView;
import com.torrifen.app.foo.bar.Intents;
import com.torrifen.app.foo.bar.ItemAdapter;
import com.torrifen.app.foo.bar.PropertyOffersPresenter;

import java.util.List;

/**
 * The estate agent's offers for the player's venues; a tap opens the offer.
 */
public class PropertyOffersView extends BaseView<PropertyOffersPresenter> implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * The request code of the offer screen.
     */
    public static final int OFFER_REQUEST = 9;

    @InjectView(R.id.recycler)
    RecyclerView recycler;

    /**
     * Made in initViews, which runs before field initialisers would.
     */
    private ItemAdapter<PropertyOfferItem> adapter;

    /**
     * Every row gets a click listener here, unlike the cards of other players' portfolios.
     */
    private ItemAdapter<PropertyOfferItem> createAdapter() {
        return new ItemAdapter<PropertyOfferItem>() {
            @Override
            public BaseItemView createItemView(int viewType) {
                final PropertyOfferItemView view = new PropertyOfferItemView(getContext());
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reading the tag at click time keeps a reused row pointing at the offer
                        // it now shows. The Activity cast needs the view to sit directly in an
                        // Activity context.
                        PropertyOfferItem offer = (PropertyOfferItem) view.getTag(R.string.position_tag);
                        ((Activity) getContext()).startActivityForResult(Intents.offerDetailsIntent(getContext(), offer), OFFER_REQUEST);
                    }
                });
                return view;
            }
        };
    }

    public PropertyOffersView(Context context) {
        // Built in code, so no attributes or style reach BaseView.
        super(context, null, 0);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.view_property_offers;
    }

    @Override
    protected PropertyOffersPresenter createPresenter() {
        return new PropertyOffersPresenter(this);
    }

    @Override
    protected void initViews() {
        // In the layout editor nothing is set up and no offers are requested.
        if (isInEditMode()) {
            return;
        }
        initProgressBar();
        initEmptyView();
        initSwipeRefreshLayout(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = createAdapter();
        recycler.setAdapter(adapter);
        // The first load starts only once the adapter is attached, so showOffers has a list to
        // fill.
        presenter.loadOffers();
    }

    /**
     * Empties the list before a reload.
     */
    public void refreshView() {
        // Only empties the adapter and starts no request of its own.
        adapter.clear();
    }

    public void showOffers(List<PropertyOfferItem> offers) {
        adapter.setItems(offers);
    }

    public void setLoading(boolean loading) {
        // Maps loading onto the pull indicator, so the same spinner serves both first loads and
        // pulls.
        swipeRefreshLayout.setRefreshing(loading);
    }

    @Override
    public void onRefresh() {
        // A pull asks for offers with the progress flag false, while refresh() and a returning
        // offer screen use loadOffers.
        presenter.loadOffersWithProgress(false);
    }

    @Override
    public boolean refresh() {
        return presenter.loadOffers();
    }

    /**
     * An offer answered on its screen leaves the list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Another request code, or an offer screen closed without RESULT_OK, leaves the list as it
        // is.
        if (requestCode == OFFER_REQUEST && resultCode == Activity.RESULT_OK) {
            presenter.loadOffers();
        }
    }
}
