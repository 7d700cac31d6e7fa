/*
 * Shows a player's properties as cards in a vertical RecyclerView with pull to refresh, a progress
 * bar and an empty message. Subclasses choose whose properties these are through
 * showsOwnProperties and supply the reload through refresh(). initViews wires the progress bar,
 * empty text, swipe layout and adapter, in that order. Callers then push state through
 * showProperties, setLoading and setRefreshing, and a pull goes to onRefresh.
 */
package com.torrifen.app.mainviews.abstract_views;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import butterknife.InjectView;

import com.torrifen.app.R;
import com.torrifen.app.backend.models.helpermodels.PropertyItem;
import com.torrifen.app.customviews.PortfolioItemView;
import com.torrifen.app.foo.bar.BaseItemView;
import com.torrifen.app.foo.bar.BaseView;
import com.torrifen.app.foo.bar.Intents;
import com.torrifen.app.foo.bar.ItemAdapter;
import com.torrifen.app.foo.bar.PortfolioPresenter;

import java.util.List;

/**
 * A list of portfolio cards, one per property, with pull to refresh and an empty text. Subclasses
 * say whose properties they load and whether a card opens its details.
 */
public abstract class PortfolioAbstractView extends BaseView<PortfolioPresenter> implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * The request code of the property details screen.
     */
    public static final int DETAILS_REQUEST = 7;

    /**
     * Injected by Butter Knife from R.id.recycler in the layout that getLayoutRes returns.
     */
    @InjectView(R.id.recycler)
    protected RecyclerView recycler;

    /**
     * Made in initViews, which runs before field initialisers would.
     */
    protected ItemAdapter<PropertyItem> adapter;

    /**
     * Builds the adapter whose item views are portfolio cards. Only own-property cards get a click
     * listener, so other players' cards do nothing when tapped.
     */
    private ItemAdapter<PropertyItem> createAdapter() {
        return new ItemAdapter<PropertyItem>() {
            @Override
            public BaseItemView createItemView(int viewType) {
                // The same flag shapes the card's contents and, just below, decides whether the
                // card is clickable.
                final PortfolioItemView view = new PortfolioItemView(getContext(), showsOwnProperties());
                if (showsOwnProperties()) {
                    view.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The item is read from the view's tag at click time, not captured
                            // when the view is made, so a view reused for another row opens the
                            // item it last held. The Activity cast needs the view to sit directly
                            // in an Activity context.
                            PropertyItem item = (PropertyItem) view.getTag(R.string.position_tag);
                            ((Activity) getContext()).startActivityForResult(
                                    Intents.portfolioDetailsIntent(getContext(), item), DETAILS_REQUEST);
                        }
                    });
                }
                return view;
            }
        };
    }

    public PortfolioAbstractView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.view_portfolio_list;
    }

    @Override
    protected PortfolioPresenter createPresenter() {
        return new PortfolioPresenter(this);
    }

    /**
     * True for the player's own portfolio: cards open their details and show the cash tank.
     */
    protected abstract boolean showsOwnProperties();

    @Override
    protected void initViews() {
        // In the layout editor nothing is set up and adapter stays null, so showProperties must
        // not be called there.
        if (isInEditMode()) {
            return;
        }
        initProgressBar();
        initEmptyView();
        // The empty view has to exist before its text can be set.
        setEmptyText(R.string.portfolio_empty);
        initSwipeRefreshLayout(R.id.swipe_refresh_layout);
        // Each pull reaches onRefresh, which defers to the subclass's refresh().
        swipeRefreshLayout.setOnRefreshListener(this);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // Made here rather than at its declaration. It has to exist before setAdapter and before
        // any showProperties call.
        adapter = createAdapter();
        recycler.setAdapter(adapter);
    }

    /**
     * Replaces every item in the list. It needs initViews to have created the adapter.
     */
    public void showProperties(List<PropertyItem> properties) {
        adapter.setItems(properties);
    }

    /**
     * Drives the progress bar, which is separate from the pull indicator that setRefreshing
     * controls.
     */
    public void setLoading(boolean loading) {
        if (loading) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    public void setRefreshing(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    @Override
    public void onRefresh() {
        refresh();
    }
}
