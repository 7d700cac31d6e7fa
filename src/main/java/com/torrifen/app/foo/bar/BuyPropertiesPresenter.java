/*
 * Drives the nearby-venues screen. It gets a device location through LocationHelper, copies it
 * into a reusable AssetsNearby request and loads the assets near it, or searches near that same
 * point when a query arrives. Results and failures from the Retrofit callbacks reach
 * BuyPropertiesView only while the presenter is attached. Three fields are shared: nearbyRequest
 * holds the latest coordinates, locationFound is set after the first successful load and stops
 * further automatic loads from location updates, and searchQuery decides between a nearby load and
 * a search on refresh. setView registers with EventBus and restores the location listener that
 * detach drops, and detach unregisters, stops updates and clears the view.
 */
package com.torrifen.app.foo.bar;

import de.greenrobot.event.EventBus;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.torrifen.app.R;
import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.helpermodels.AssetItem;
import com.torrifen.app.backend.models.requests.AssetsNearby;
import com.torrifen.app.backend.models.requests.AssetsNearbyWithQuery;
import com.torrifen.app.mainviews.BuyPropertiesView;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Logic of the nearby venues screen
 */
public class BuyPropertiesPresenter extends BasePresenter<BuyPropertiesView> {

    /**
     * Location helper
     */
    private final LocationHelper locationHelper;
    /**
     * Request for downloading nearby assets
     */
    private AssetsNearby nearbyRequest = new AssetsNearby();
    /**
     * Location Listener
     */
    private LocationListener locationListener;
    /**
     * Flag of whether nearby assets were loaded
     */
    private boolean locationFound;
    /**
     * Search query upon marketplace data
     */
    private String searchQuery;

    /**
     * Production entry point: it builds its own LocationHelper from the view's context and
     * delegates to the package-private constructor, which accepts any helper.
     */
    public BuyPropertiesPresenter(BuyPropertiesView view) {
        this(view, new LocationHelper(view.getContext()));
    }

    BuyPropertiesPresenter(BuyPropertiesView view, LocationHelper locationHelper) {
        super(view);
        this.locationHelper = locationHelper;

        // The listener is created and registered before the availability check, so later fixes
        // reach onLocationChanged even when no location is known yet.
        locationListener = newLocationListener();
        locationHelper.requestLocationUpdates(locationListener);

        if (locationHelper.isLocationAvailable()) {
            Location location = locationHelper.requestLocationUpdates(locationListener);
            // A non-null location is used at once, while a null one leaves the coordinates
            // untouched and the first load waits for the listener.
            if (location != null) {
                nearbyRequest.setLat((float) location.getLatitude());
                nearbyRequest.setLon((float) location.getLongitude());
                loadNearbyAssets();
            }
        } else {
            // When location is unavailable, access is requested with a null second argument, and
            // nothing loads until a location reaches the listener or ensureLocation runs again.
            locationHelper.requestLocationAccess(view.getContext(), null);
        }
    }

    /**
     * Made anew whenever a view is set after a detach, since detach drops the listener.
     */
    private LocationListener newLocationListener() {
        return new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                float latitude = (float) location.getLatitude();
                float longitude = (float) location.getLongitude();

                nearbyRequest.setLat(latitude);
                nearbyRequest.setLon(longitude);
                // Every update refreshes the coordinates used by later searches and refreshes, but
                // only updates before the first successful load start a request. Because
                // locationFound is set only on success, a failed load lets the next update try
                // again.
                if (!locationFound) {
                    loadNearbyAssets();
                }
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
    }

    /**
     * Loads assets around nearbyRequest's current coordinates. Both callbacks leave the view alone
     * once detached, since detach sets it to null.
     */
    private void loadNearbyAssets() {
        assetsApi.getNearbyAssets(nearbyRequest, new Callback<BaseResponse<List<AssetItem>>>() {
            @Override
            public void success(BaseResponse<List<AssetItem>> response, Response httpResponse) {
                if (!isDetached()) {
                    List<AssetItem> assets = response.getResponse();
                    // An empty list shows the nearby-not-found text, and a non-empty one hides the
                    // empty view and replaces the shown assets.
                    if (assets.isEmpty()) {
                        view.showEmptyText(MoneyFormatter.getString(R.string.nearby_no_found));
                    } else {
                        view.hideEmptyView();
                        view.setAssets(assets);
                    }

                    view.hideLoading();
                    view.stopRefresh();
                    // Set only on success; from then on location updates no longer trigger loads
                    // and ensureLocation does nothing.
                    locationFound = true;
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (!isDetached()) {
                    view.hideEmptyView();
                    view.hideLoading();
                    view.stopRefresh();
                    // showError prints the stack trace and, while a view exists, passes the error
                    // to ErrorHandler.
                    showError(error);
                }
            }
        });
    }

    /**
     * Searches nearby assets by a query
     *
     * @param query token to search for assets
     */
    public boolean searchAssets(String query) {
        // Returns false when detached so callers know no search started; true means a request was
        // sent, not that it succeeded.
        if (isDetached()) {
            return false;
        }
        // Stored so that refresh repeats this query instead of loading nearby assets.
        searchQuery = query;
        // The search uses whatever coordinates nearbyRequest holds right now, which are its
        // initial values until a location has been set.
        AssetsNearbyWithQuery assetsNearbyWithQuery = new AssetsNearbyWithQuery(nearbyRequest.getLat(), nearbyRequest.getLon(), query);

        view.notifyAssetsChanged();

        view.showLoading();
        view.hideEmptyView();
        assetsApi.searchNearbyAssets(assetsNearbyWithQuery, new Callback<BaseResponse<List<AssetItem>>>() {
            @Override
            public void success(BaseResponse<List<AssetItem>> assetsResponse, Response response) {
                if (!isDetached()) {
                    List<AssetItem> assetItems = assetsResponse.getResponse();
                    if (assetItems.isEmpty()) {
                        view.showEmptyText(MoneyFormatter.getString(R.string.portfolio_search_no_found));
                    } else {
                        // Unlike the nearby load, there is no hideEmptyView here, because it was
                        // already called before the request went out.
                        view.setAssets(assetItems);
                    }

                    view.hideLoading();
                    view.stopRefresh();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (!isDetached()) {
                    view.hideLoading();
                    view.stopRefresh();
                    view.hideEmptyView();
                    showError(error);
                }
            }
        });
        return true;
    }

    /**
     * Only the tutorial button is handled. Its preference is written even when detached, but the
     * view is touched and true returned only while attached.
     */
    public boolean onOptionSelected(int itemId) {
        switch (itemId) {
            case R.id.tutorialButton:
                Preferences.put(PrefKey.TUTORIAL_BUY_PROPERTIES, true);
                if (!isDetached()) {
                    view.hideTutorial();
                    return true;
                }
        }
        return false;
    }

    /**
     * Refresh model
     */
    public void refresh() {
        // A null or empty query loads nearby assets; anything else repeats the search.
        if (MoneyFormatter.isEmpty(searchQuery)) {
            loadNearbyAssets();
        } else {
            searchAssets(searchQuery);
        }
    }

    /**
     * Stops location updates; detach calls it, and it can also be called on its own.
     */
    public void release() {
        if (locationHelper != null) {
            locationHelper.stopLocationUpdates();
        }
    }

    /**
     * Ensures that user gave permission to read location data
     */
    public boolean ensureLocation() {
        // Does nothing once a load has succeeded. Otherwise it registers the listener again and
        // loads if location is available and known. It returns false only when location is
        // unavailable and the presenter is detached.
        if (!locationFound) {
            Location location = locationHelper.requestLocationUpdates(locationListener);

            if (locationHelper.isLocationAvailable()) {
                if (location != null) {
                    nearbyRequest.setLat((float) location.getLatitude());
                    nearbyRequest.setLon((float) location.getLongitude());

                    loadNearbyAssets();
                }
            } else {
                if (isDetached()) {
                    return false;
                }
                locationHelper.requestLocationAccess(view.getContext(), null);
            }
        }
        return true;
    }

    /**
     * Sets reference view and register in {@link EventBus}
     */
    @Override
    public void setView(BuyPropertiesView view) {
        // super.setView marks the presenter active before it registers, so event handlers find it
        // attached.
        super.setView(view);
        EventBus.getDefault().register(this);
        // detach sets the listener to null, so a new one is made and registered only after a
        // detach; a setView without a detach keeps the existing listener.
        if (locationListener == null) {
            locationListener = newLocationListener();
            locationHelper.requestLocationUpdates(locationListener);
        }
    }

    /**
     * Unregisters from {@link EventBus} and frees view reference
     */
    @Override
    public void detach() {
        // Unregistering before super.detach keeps event handlers from being dispatched after the
        // view is cleared.
        EventBus.getDefault().unregister(this);
        super.detach();
        release();
        // Cleared so that setView knows to create and register a new listener.
        locationListener = null;
    }


    public void onEvent(MarketplaceDataEvent event) {
        // Empty events are ignored, and any other event searches near the current coordinates.
        if (!event.isEmpty()) {
            searchAssets(event.getQuery());
        }
    }

    public void onEvent(MarketplaceDataEvent.MarketplaceRefreshEvent event) {
        // Always reloads nearby assets and leaves any stored searchQuery in place.
        loadNearbyAssets();
    }
}
