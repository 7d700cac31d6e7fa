/*
 * Hosts a Google map whose markers and click handling depend on the MapLoadMode and Intent it was
 * built with. Its lifecycle hooks start and stop the presenter's tracking. Each location fix from
 * the presenter leads to getMapAsync, then onMapReady, then enableMyLocation, then the presenter's
 * loadMarkers, which calls back into addMarkers. addMarkers replaces all markers, remembers the
 * token for each marker id, and computes the bounds the mode will animate to. An info-window click
 * looks the token up again and opens the screen that fits the mode.
 */
package com.torrifen.app.foo.bar;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.torrifen.app.R;
import com.torrifen.app.activities.AlertDialogActivity;
import com.torrifen.app.backend.models.helpermodels.AssetItem;
import com.torrifen.app.backend.models.helpermodels.PropertyItem;
import com.torrifen.app.backend.models.requests.AssetsNearby;

import java.util.HashMap;
import java.util.Map;

public class PortfolioMapView extends BaseView implements GoogleMap.OnInfoWindowClickListener,
        OnMapReadyCallback {

    /**
     * Degrees that includePadded adds on each side of a position.
     */
    private static final double PADDING_DEGREES = 0.03;
    /**
     * Filled by addMarkers and read by onMarkerClick; its entries are valid only for the markers
     * currently on the map.
     */
    private final Map<String, MapToken> tokensByMarkerId = new HashMap<>();
    private final MapLoadMode mode;
    private final Intent intent;
    private SupportMapFragment mapFragment;

    public PortfolioMapView(@NonNull Context context, @NonNull MapLoadMode mode, Intent intent) {
        super(context);
        this.mode = mode;
        this.intent = intent;
    }

    @Deprecated
    public PortfolioMapView(Context context) {
        this(context, null);
    }

    @Deprecated
    public PortfolioMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Deprecated
    public PortfolioMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        // attrs and defStyleAttr are not used, so instances built through this constructor get
        // SELF_PORTFOLIO and an empty Intent.
        this(context, MapLoadMode.SELF_PORTFOLIO, new Intent());
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.view_map;
    }

    protected NearbyAssetsPresenter createPresenter() {
        return new NearbyAssetsPresenter(this);
    }

    @Override
    protected void initViews() {
        // The view must be created with a FragmentActivity context, or this cast throws
        // ClassCastException.
        FragmentActivity activity = (FragmentActivity) getContext();
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        GoogleMapOptions options = new GoogleMapOptions();
        // The map follows the fragment's view lifecycle, and the map toolbar is hidden.
        options.useViewLifecycleInFragment(true);
        options.mapToolbarEnabled(false);
        mapFragment = SupportMapFragment.newInstance(options);
        // commit is asynchronous, so the fragment is attached later, and the map is reached only
        // through getMapAsync.
        fragmentManager.beginTransaction().add(R.id.map, mapFragment, "map").commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((NearbyAssetsPresenter) presenter).startTracking();
    }

    /**
     * The presenter stops tracking before the base pause runs, mirroring onResume, which starts
     * tracking after the base resume.
     */
    @Override
    public void onPause() {
        ((NearbyAssetsPresenter) presenter).stopTracking();
        super.onPause();
    }

    @Override
    public void onStart() {
        // onStart and onStop reach the same start and stop as onResume and onPause through the
        // presenter's aliases, and startTracking registers on the bus only once.
        super.onStart();
        ((NearbyAssetsPresenter) presenter).onResume();
    }

    @Override
    public void onStop() {
        ((NearbyAssetsPresenter) presenter).onPause();
        super.onStop();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ((NearbyAssetsPresenter) presenter).startTracking();
    }

    /**
     * Detaching the presenter also stops its tracking, and this happens before the base teardown.
     */
    @Override
    protected void onDetachedFromWindow() {
        ((NearbyAssetsPresenter) presenter).detach();
        super.onDetachedFromWindow();
    }

    /**
     * Called from {@link NearbyAssetsPresenter#updateNearbyFromLocation(PortfolioMapView, Location)}
     * when the presenter wants to update the location.
     */
    final void onNearbyLoaded(AssetsNearby nearbyRequest) {
        // The request argument is not read; the map is fetched again, and onMapReady reloads the
        // markers.
        if (isDetached()) {
            return;
        }
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        enableMyLocation(googleMap, googleMap.getUiSettings());
    }

    final void enableMyLocation(GoogleMap googleMap, UiSettings settings) {
        // Location permission must already be granted, or the Maps SDK throws SecurityException.
        googleMap.setMyLocationEnabled(true);
        if (settings != null) {
            settings.setMyLocationButtonEnabled(true);
        }
        ((NearbyAssetsPresenter) presenter).loadMarkers(getContext(), googleMap, mode, intent);
    }

    /**
     * Returns null when detached, or when there is no map location and no markers. In every other
     * case the builder holds at least one point, so build never runs on an empty builder.
     */
    final LatLngBounds addMarkers(GoogleMap googleMap, Map<MapToken, MarkerOptions> markers, LatLng myPosition) {
        LatLngBounds bounds = null;
        boolean hasBounds = true;
        if (!isDetached()) {
            // A reload replaces the markers shown before.
            googleMap.clear();
            // Old marker ids belong to the cleared markers, so their tokens are dropped too.
            tokensByMarkerId.clear();
            LatLngBounds.Builder builder = LatLngBounds.builder();
            boolean hasOthers = false;
            for (MapToken token : markers.keySet()) {
                MarkerOptions option = markers.get(token);
                LatLng nextPosition = option.getPosition();
                Marker marker = googleMap.addMarker(option);
                tokensByMarkerId.put(marker.getId(), token);
                builder.include(nextPosition);
                hasOthers = true;
            }

            // With zero or one marker, a padded box around the fallback position is added so the
            // camera does not zoom onto a single point; one venue marker plus a 0.06-degree square
            // around the user gives a usable frame.
            if (markers.size() < 2) {
                includePadded(builder, myPosition);
            }

            Location myLocation = googleMap.getMyLocation();
            if (myLocation != null) {
                double myLat = myLocation.getLatitude();
                double myLon = myLocation.getLongitude();
                LatLng myLatLng = new LatLng(myLat, myLon);
                builder.include(myLatLng);
                // With no markers, the live location is padded as well.
                if (!hasOthers) {
                    includePadded(builder, myLatLng);
                }
            } else {
                // Without a map location, bounds exist only if a marker was added, so an empty
                // load yields null and the default moveCamera leaves the camera alone.
                hasBounds = hasOthers;
            }

            googleMap.setOnInfoWindowClickListener(this);

            bounds = hasBounds ? builder.build() : null;
        }
        return bounds;
    }

    final void includePadded(LatLngBounds.Builder builder, LatLng position) {
        builder.include(position);
        // For (40.00, -74.00) this adds the corners (39.97, -74.03) and (40.03, -73.97).
        builder.include(new LatLng(position.latitude - PADDING_DEGREES, position.longitude - PADDING_DEGREES));
        builder.include(new LatLng(position.latitude + PADDING_DEGREES, position.longitude + PADDING_DEGREES));
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        onMarkerClick(marker.getId());
    }

    void onMarkerClick(String markerId) {
        if (!isDetached()) {
            // A click on a marker from before the last reload finds no token and is then ignored
            // by handleToken.
            MapToken token = tokensByMarkerId.get(markerId);
            handleToken(token);
        }
    }

    void handleToken(MapToken token) {
        // Only Foursquare-tagged tokens open screens.
        if (token == null || !MapToken.SOURCE_FOURSQUARE.equals(token.getSource())) {
            return;
        }
        Context context = getContext();
        switch (mode) {
            // Own portfolio: open the property details, or call the fallback hook when the token
            // holds no property.
            case SELF_PORTFOLIO:
                PropertyItem property = token.getProperty();
                if (property == null) {
                    onOpenFallback(context, token);
                    break;
                }
                context.startActivity(Intents.portfolioDetailsIntent(context, property));
                break;
            case BUY_PROPERTIES:
                AssetItem assetItem = token.getAsset();
                if (assetItem == null) {
                    onOpenFallback(context, token);
                    break;
                }
                // Owned assets open the shareholders screen unless the tutorial is unfinished, in
                // which case an alert is shown instead; unowned assets open valuation.
                boolean isOwned = computation.isOwned(assetItem);
                if (!preferences.getBoolean(PrefKey.TUTORIAL_FINISHED) && isOwned) {
                    showTutorialNotFinished();
                    break;
                }
                if (isOwned) {
                    context.startActivity(Intents.assetShareholdersIntent(assetItem, context));
                    break;
                }
                context.startActivity(Intents.assetValuationIntent(assetItem, context));
                break;
            // OTHER_PORTFOLIO and PROPERTY end here.
            default:
                onOpenFallback(context, token);
                break;
        }
    }

    private void showTutorialNotFinished() {
        // "%" is passed as the format argument of the message string.
        AlertDialogActivity.showTutorialNotFinished(getContext(),
                getString(R.string.alert_message_tutorial_venue_100_owned, "%"));
    }

    /**
     * Hook to show details about an un-handled {@link MapToken}.
     */
    void onOpenFallback(Context context, MapToken token) {

    }
}
