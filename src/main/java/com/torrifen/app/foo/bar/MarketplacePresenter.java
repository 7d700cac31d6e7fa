/*
 * Loads marketplace items, with the presenter itself passed as the Retrofit callback; each reply
 * replaces the list contents and then shows either the items or an empty text.
 */
package com.torrifen.app.foo.bar;

import com.torrifen.app.R;
import com.torrifen.app.backend.models.helpermodels.MarketplaceItem;
import com.torrifen.app.mainviews.MarketplaceView;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MarketplacePresenter extends BasePresenter<MarketplaceView> implements Callback<List<MarketplaceItem>> {
    private final List<MarketplaceItem> items = new ArrayList<>();

    public MarketplacePresenter(final MarketplaceView view) {
        super(view);
    }

    /** Presenter will hold array instance of all items, so UI can use just this reference */
    public List<MarketplaceItem> getItems() {
        return items;
    }

    public boolean refresh() {
        return loadItems(true);
    }

    /**
     * refresh only decides whether the loading indicator is shown; the empty view is hidden and
     * the request sent either way.
     */
    public boolean loadItems(final boolean refresh) {
        if (isDetached()) { return false; }

        if (refresh) {
            view.showLoading();
        }

        view.hideEmptyView();

        marketplaceService.getMarketplaceItems(this);

        return true;
    }

    public final void showItems(List<MarketplaceItem> items, Response response) {
        if (isDetached()) { return; }

        this.items.clear();

        // A null reply is treated as an empty list, which then shows the marketplace_empty text.
        if(items != null) {
            this.items.addAll(items);
        }

        // setTimeEnd runs on every item of each reply before the view sees them.
        for(MarketplaceItem item : this.items) {
            item.setTimeEnd();
        }

        view.hideLoading();

        view.setLoading(false);
        if(this.items.isEmpty()) {
            view.showEmptyText(MoneyFormatter.getString(R.string.marketplace_empty));
        } else {
            view.showItems(this.items);
        }
    }

    @Override
    public final void failure(RetrofitError error) {
        if (isDetached()) { return; }

        // A failure leaves the previous items in place.
        view.hideLoading();
        view.setLoading(false);
        showError(error);
    }


    @Override
    public void success(List<MarketplaceItem> list, Response response) {
        showItems(list, response);
    }
}
