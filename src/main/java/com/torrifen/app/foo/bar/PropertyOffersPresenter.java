/*
 * Builds the marketplace offers list by joining the player's properties with the current offers.
 * loadOffersWithProgress resets the view, fetches the simple property list, indexes it by id in
 * propertiesById and then requests the offers. Each offer is given the matching property through
 * its venue id before the list is shown. The second request starts only after the first succeeds
 * on an attached view, so the index is always rebuilt before offers are matched. Progress is
 * hidden when either request fails, and an upper-cased no-offer text is shown when the offer list
 * is empty.
 */
package com.torrifen.app.foo.bar;

import com.torrifen.app.R;
import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.helpermodels.PropertyOfferItem;
import com.torrifen.app.backend.models.helpermodels.SimpleProperties;
import com.torrifen.app.backend.models.helpermodels.SimplePropertyItem;
import com.torrifen.app.mainviews.abstract_views_impls.PropertyOffersView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PropertyOffersPresenter extends BasePresenter<PropertyOffersView> {

    /**
     * Keyed by property id, and filled again on each load.
     */
    private Map<String, SimplePropertyItem> propertiesById = new HashMap<>();

    public PropertyOffersPresenter(PropertyOffersView offersView) {
        super(offersView);
    }

    /**
     * Convenience entry point that always shows the progress indicator.
     */
    public boolean loadOffers() {
        return loadOffersWithProgress(true);
    }

    /**
     * Passing false skips showProgress, yet hideProgress is still called when the requests finish.
     * Returns false when detached and true once the first request is issued.
     */
    public boolean loadOffersWithProgress(boolean showProgress) {

        if (isDetached()) {
            return false;
        }

        if (showProgress) {
            view.showProgress();
        }
        view.refreshView();
        view.hideEmptyView();

        propertiesApi.getSimpleProperties(new Callback<BaseResponse<SimpleProperties>>() {
            @Override
            public void success(BaseResponse<SimpleProperties> simplePropertiesBaseResponse, Response response) {
                onPropertiesLoaded(simplePropertiesBaseResponse, response);
            }

            public void onPropertiesLoaded(BaseResponse<SimpleProperties> response, Response raw) {
                if (!isDetached()) {
                    final List<SimplePropertyItem> properties = response.getResponse().getProperties();
                    indexProperties(properties);
                    loadMarketOffers();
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
     * Clearing first drops properties from an earlier load that are absent from this response. If
     * two items share an id, the later one is kept.
     */
    private void indexProperties(List<SimplePropertyItem> properties) {
        propertiesById.clear();
        for (SimplePropertyItem property : properties) {
            propertiesById.put(property.getId(), property);
        }
    }

    private void loadMarketOffers() {
        offersApi.getOffers(new Callback<BaseResponse<List<PropertyOfferItem>>>() {
            @Override
            public void success(BaseResponse<List<PropertyOfferItem>> listBaseResponse, Response response) {
                onMarketOffersLoaded(listBaseResponse, response);
            }

            public void onMarketOffersLoaded(BaseResponse<List<PropertyOfferItem>> offers, Response response) {
                if (!isDetached()) {
                    attachPropertyItems(offers.getResponse());
                    view.setLoading(false);
                    view.hideProgress();

                    if (!offers.getResponse().isEmpty()) {
                        view.showOffers(offers.getResponse());
                    } else {
                        view.showEmptyText(MoneyFormatter.getString(R.string.marketplace_offers_no_offer).toUpperCase());
                    }

                }

            }

            @Override
            public void failure(final RetrofitError error) {
                if (!isDetached()) {
                    showError(error);
                    view.setLoading(false);
                    view.hideProgress();
                }

            }
        });
    }

    /**
     * An offer whose venue id has no entry in the index gets a null property item, because Map.get
     * returns null for missing keys.
     */
    private void attachPropertyItems(List<PropertyOfferItem> offers) {

        for (PropertyOfferItem offer : offers) {
            final SimplePropertyItem propertyItem = propertiesById.get(offer.getFsVenueId());
            offer.setPropertyItem(propertyItem);
        }
    }
}
