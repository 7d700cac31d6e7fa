/*
 * Sends sell and marketplace-listing requests for a number of shares of a property and announces
 * the outcome to the rest of the app. Both methods record analytics, stop when detached, show
 * progress and then call the properties API. On success a SellRequestEvent is built from the
 * response through ofSold or ofMarketed. It is posted on the default EventBus before the detach
 * check, so subscribers hear about it even after the screen closes. Failures reach only an
 * attached view.
 */
package com.torrifen.app.foo.bar;

import de.greenrobot.event.EventBus;

import com.torrifen.app.backend.models.helpermodels.MarketPlaceResponse;
import com.torrifen.app.backend.models.helpermodels.MarketPlaceSoldResponse;
import com.torrifen.app.mainviews.SellPropertyView;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SellPropertyPresenter extends BasePresenter<SellPropertyView> {

    public SellPropertyPresenter(SellPropertyView sellPropertyView) {
        super(sellPropertyView);
    }

    /**
     * Analytics is recorded before the detach check. When detached, it returns false without
     * sending a request; otherwise true once the request is sent.
     */
    public boolean sellProperty(String id, long shares) {

        Analytics.trackEvent("venue", "sell");

        if (isDetached()) {
            return false;
        }
        view.showProgress();

        // The share count is passed through as given, with no range check here.
        propertiesApi.sellProperty(id, shares, new Callback<MarketPlaceSoldResponse>() {
            @Override
            public void success(MarketPlaceSoldResponse marketPlaceSoldResponse, Response response) {
                onSellSuccess(marketPlaceSoldResponse, response);
            }

            public void onSellSuccess(MarketPlaceSoldResponse response, Response raw) {
                // Built through ofSold, in contrast to the ofMarketed event posted by
                // listOnMarketplace.
                SellRequestEvent event = SellRequestEvent.ofSold(response);
                EventBus.getDefault().post(event);

                if (!isDetached()) {
                    view.hideProgress();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (!isDetached()) {
                    view.hideProgress();
                    showError(error);
                }
            }
        });

        return true;
    }

    /**
     * Same contract as sellProperty: false when detached, with analytics still recorded, and true
     * once the request is sent.
     */
    public boolean listOnMarketplace(String id, long shares) {

        Analytics.trackEvent("venue", "marketplace");

        if (isDetached()) {
            return false;
        }

        view.showProgress();

        propertiesApi.listOnMarketplace(id, shares, new Callback<MarketPlaceResponse>() {
            @Override
            public void success(MarketPlaceResponse marketPlaceResponse, Response response) {
                onListingSuccess(marketPlaceResponse, response);
            }

            public void onListingSuccess(MarketPlaceResponse response, Response raw) {
                SellRequestEvent event = SellRequestEvent.ofMarketed(response);
                EventBus.getDefault().post(event);

                if (!isDetached()) {
                    view.hideProgress();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (!isDetached()) {
                    view.hideProgress();
                    showError(error);
                }
            }
        });

        return true;
    }

}
