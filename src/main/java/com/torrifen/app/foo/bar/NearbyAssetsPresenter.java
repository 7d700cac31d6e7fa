/*
 * Drives the portfolio map. It gets a location fix through LocationHelper, records it, and tells
 * the view, which obtains the map and calls back into loadMarkers. loadMarkers lets the view's
 * MapLoadMode fetch markers; on success the view places them and the mode moves the camera.
 * startTracking and stopTracking pair EventBus registration with location updates, and each step
 * checks isDetached first because callbacks can arrive after the view is gone. The services and
 * CategoryManager that the modes use are exposed through package-private getters.
 */
package com.torrifen.app.foo.bar;

import de.greenrobot.event.EventBus;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.torrifen.app.activities.MapActivity;
import com.torrifen.app.backend.models.requests.AssetsNearby;

import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Presenter to handle updating the {@link PortfolioMapView}.
 *
 */
public class NearbyAssetsPresenter extends BasePresenter<PortfolioMapView> implements Runnable {

    private final LocationHelper locationHelper;
    /**
     * Null fixes are dropped, and each non-null fix runs the nearby update again and so starts a
     * new marker load.
     */
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (location != null) {
                updateNearbyFromLocation(view, location);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {}

        @Override
        public void onProviderEnabled(String provider) {}

        @Override
        public void onProviderDisabled(String provider) {}
    };
    /**
     * Holds the last known coordinates, which loadMarkers falls back to when the map has no
     * my-location fix.
     */
    private final AssetsNearby nearbyRequest = new AssetsNearby();
    /**
     * Set by the first fix, so later startTracking calls do not ask for location again.
     */
    private boolean locationReceived;
    private String label;

    NearbyAssetsPresenter(@NonNull PortfolioMapView view, @NonNull LocationHelper helper) {
        super(view);
        locationHelper = helper;
    }

    public NearbyAssetsPresenter(@NonNull PortfolioMapView view) {
        this(view, new LocationHelper(view.getContext()));
    }

    /**
     * Returns false and changes nothing once detached. Otherwise it stores the fix as floats,
     * marks it received, and has the view fetch the map, which leads to loadMarkers.
     */
    final boolean updateNearbyFromLocation(@NonNull PortfolioMapView view, @NonNull Location location) {
        if (isDetached()) {
            return false;
        }
        nearbyRequest.setLat((float) location.getLatitude());
        nearbyRequest.setLon((float) location.getLongitude());
        locationReceived = true;
        view.onNearbyLoaded(nearbyRequest);
        return true;
    }

    /**
     * Asynchronously load the markers onto the map.
     * @param loadMode determine if we're showing property markers or asset markers.
     * @return true if the markers have been requested; false if the presenter has been detached.
     */
    final boolean loadMarkers(final Context context, final GoogleMap map, @NonNull final MapLoadMode loadMode,
                              Intent intent) {
        if (isDetached()) {
            return false;
        }
        // The map's my-location fix is preferred, and the stored request coordinates are used only
        // when the map has none yet.
        final Location myLocation = map.getMyLocation();
        final double myLat;
        final double myLon;
        if (myLocation != null) {
            myLat = myLocation.getLatitude();
            myLon = myLocation.getLongitude();
        } else {
            myLat = nearbyRequest.getLat();
            myLon = nearbyRequest.getLon();
        }
        // Captured now so the view can pad the bounds around this point when fewer than two
        // markers come back.
        final LatLng position = new LatLng(myLat, myLon);
        loadMode.load(this, intent, myLat, myLon, new Callback<Map<MapToken, MarkerOptions>>() {
            @Override
            public void success(Map<MapToken, MarkerOptions> result, Response response) {
                handleMarkers(result, response);
            }

            public void handleMarkers(Map<MapToken, MarkerOptions> result, Response response) {
                // The response may arrive after detach, and the view must not be touched then.
                if (isDetached()) {
                    return;
                }
                LatLngBounds bounds = view.addMarkers(map, result, position);
                loadMode.moveCamera(map, bounds, result, context);
            }

            @Override
            public void failure(RetrofitError error) {
                if (isDetached()) {
                    return;
                }
                showError(error);
            }
        });
        // True only means the request was started; results arrive through the callback.
        return true;
    }

    /**
     * Start listening for location updates.
     */
    public boolean onResume() {
        return startTracking();
    }

    /**
     * Registers for events and requests the location if none was received yet.
     */
    public boolean startTracking() {
        if (isDetached()) {
            return false;
        }
        // startTracking runs from several view lifecycle hooks, and the check keeps the
        // registration to a single one.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (!locationReceived) {
            requestLocationOrSettings();
        }
        return true;
    }

    /**
     * Stop listening for location updates.
     */
    public boolean stopTracking() {
        EventBus.getDefault().unregister(this);
        locationHelper.stopLocationUpdates();
        return true;
    }

    /**
     * Alias of {@link #stopTracking()}.
     */
    public boolean onPause() {
        return stopTracking();
    }

    /**
     * A Selection event asks for location again, even when a fix was already received.
     */
    public void onEvent(ItemSelectedEvent.Selection selectionEvent) {
        requestLocationOrSettings();
    }

    /**
     * Starts updates, and if a location is available feeds it straight to the listener and returns
     * null. Otherwise it returns the dialog from requestLocationAccess, which receives this
     * presenter as the Runnable to run.
     */
    final Dialog requestLocationOrSettings() {
        Location location = locationHelper.requestLocationUpdates(locationListener);
        if (locationHelper.isLocationAvailable()) {
            locationListener.onLocationChanged(location);
            return null;
        }
        return locationHelper.requestLocationAccess(view.getContext(), this);
    }

    @Override
    public void run() {
        // Finish the activity if this is called
        if (isDetached()) {
            return;
        }
        Context context = view.getContext();
        // Only a MapActivity is finished; other hosts stay open.
        if (context instanceof MapActivity) {
            ((MapActivity) context).finish();
        }
    }

    @Override
    public void detach() {
        // Tracking stops before the base detach so no location update or event reaches a detached
        // presenter.
        stopTracking();
        super.detach();
    }

    PropertyService getPropertiesApi() {
        return propertiesApi;
    }

    AssetService getAssetsApi() {
        return assetsApi;
    }

    CategoryManager getMarkerFactory() {
        return categoryManager;
    }

}
