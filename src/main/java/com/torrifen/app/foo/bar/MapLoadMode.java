/*
 * Chooses, for each map screen, where markers come from and how the camera moves to them. The
 * presenter calls load on the mode. The mode fetches properties, one player's properties or nearby
 * assets through Retrofit, or it reads one item from the Intent, then turns each item into
 * MarkerOptions keyed by a MapToken and hands the map to the callback. Failures go to the callback
 * unchanged. The presenter then passes the bounds the view computed to moveCamera. Each constant
 * carries a zoom and an animation duration, and keeps its own hue array for marker colouring.
 */
package com.torrifen.app.foo.bar;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.helpermodels.AssetItem;
import com.torrifen.app.backend.models.helpermodels.Location;
import com.torrifen.app.backend.models.helpermodels.MarketplaceItem;
import com.torrifen.app.backend.models.helpermodels.PortfolioFoursquare;
import com.torrifen.app.backend.models.helpermodels.Properties;
import com.torrifen.app.backend.models.helpermodels.PropertyItem;
import com.torrifen.app.backend.models.helpermodels.Venue;
import com.torrifen.app.backend.models.requests.AssetsNearby;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Mode used as a strategy to show a certain set of markers.
 *
 */
public enum MapLoadMode {
    /**
     * Loads the current user's properties, and uses neither a player id nor a location.
     */
    SELF_PORTFOLIO(50, 2000) {
        @Override
        public void load(NearbyAssetsPresenter presenter, Intent intent, double myLat, double myLon, Callback<Map<MapToken, MarkerOptions>> callback) {
            loadProperties(presenter.getPropertiesApi(), presenter.getMarkerFactory(), callback);
        }
    },
    OTHER_PORTFOLIO(50, 1400) {
        @Override
        public void load(NearbyAssetsPresenter presenter, Intent intent, double myLat, double myLon, Callback<Map<MapToken, MarkerOptions>> callback) {
            // A missing extra gives a null id, which is passed to the service as it is.
            String playerId = intent.getStringExtra(Intents.EXTRA_PLAYER_ID);
            loadPropertiesByPlayer(playerId, presenter.getPropertiesApi(), presenter.getMarkerFactory(), callback);
        }
    },
    BUY_PROPERTIES(50, 1700) {
        @Override
        public void load(NearbyAssetsPresenter presenter, Intent intent, double myLat, double myLon, Callback<Map<MapToken, MarkerOptions>> callback) {
            // Uses the coordinates the presenter resolved from the map or from its last stored
            // fix.
            loadAssetsNearby(presenter.getAssetsApi(), presenter.getMarkerFactory(), myLat, myLon, callback);
        }
    },
    /**
     * Shows the single item passed in the Intent, and unlike the other modes it zooms onto a
     * marker instead of fitting bounds, so 15 acts as a real zoom level here.
     */
    PROPERTY(15, 4000) {
        @Override
        public void load(NearbyAssetsPresenter presenter, Intent intent, double myLat, double myLon, Callback<Map<MapToken, MarkerOptions>> callback) {
            loadFromIntent(presenter.getMarkerFactory(), intent, callback);
        }

        @Override
        public void moveCamera(GoogleMap map, LatLngBounds bounds, Map<MapToken, MarkerOptions> markers, Context context) {
            if (!markers.isEmpty()) {
                // Picks whichever key the HashMap iterates first and ignores the bounds argument;
                // with an empty map the camera stays where it is.
                MapToken token = markers.keySet().iterator().next();
                MarkerOptions option = markers.get(token);
                CameraUpdate update = zoomUpdate(option.getPosition(), context);
                // For this constant this animates to zoom 15 over 4000 ms.
                map.animateCamera(update, getDurationMs(context), null);
            }
        }
    };

    /**
     * One array per constant is passed to every applyMarkerColour call that constant makes, so all
     * loads through the same mode share it.
     */
    private final float[] markerHues = new float[3];
    private final int zoom;
    private final int durationMs;

    /**
     * zoom feeds newLatLngZoom as a zoom level but newLatLngBounds as padding in pixels, so 50
     * means a 50 px margin around fitted bounds; durationMs is the animateCamera length in
     * milliseconds.
     */
    MapLoadMode(int zoom, int durationMs) {
        this.zoom = zoom;
        this.durationMs = durationMs;
    }

    /**
     * Must end by calling success or failure on the callback: loadFromIntent does so before it
     * returns, and the service-backed loads do so when their request completes.
     */
    public abstract void load(NearbyAssetsPresenter presenter, Intent intent, double myLat, double myLon, Callback<Map<MapToken, MarkerOptions>> callback);

    /**
     * Load {@link PropertyItem}s asynchronously and pass their markers to the {@link retrofit.Callback}.
     */
    final void loadProperties(PropertyService service, final CategoryManager categoryManager, final Callback<Map<MapToken, MarkerOptions>> callback) {
        // The marker map is built and delivered inside the service callback, so load returns
        // before any marker exists.
        service.getProperties(new Callback<Properties>() {
            @Override
            public void success(Properties properties, Response response) {
                handleProperties(properties, response);
            }

            public void handleProperties(Properties properties, Response response) {
                List<PropertyItem> propertyItems = properties.getProperties();
                // Markers are keyed by MapToken, which compares only source and venue id, so two
                // properties on the same venue leave a single entry, the later one.
                Map<MapToken, MarkerOptions> markers = new HashMap<>(propertyItems.size());
                for (PropertyItem nextProperty : propertyItems) {
                    addPropertyMarker(categoryManager, markers, nextProperty);
                }
                callback.success(markers, response);
            }

            @Override
            public void failure(RetrofitError error) {
                // Errors pass through untouched so the presenter can decide whether to show them.
                callback.failure(error);
            }
        });
    }

    /**
     * Load {@link PropertyItem}s owned by a specific player asynchronously and pass their markers to the
     * {@link retrofit.Callback}.
     */
    final void loadPropertiesByPlayer(String playerId, PropertyService service, final CategoryManager categoryManager, final Callback<Map<MapToken, MarkerOptions>> callback) {
        // Same pipeline as loadProperties, scoped to the given player.
        service.getPropertiesByPlayer(playerId, new Callback<Properties>() {
            @Override
            public void success(Properties properties, Response response) {
                handleProperties(properties, response);
            }

            public void handleProperties(Properties properties, Response response) {
                List<PropertyItem> propertyItems = properties.getProperties();
                Map<MapToken, MarkerOptions> markers = new HashMap<>(propertyItems.size());
                for (PropertyItem nextProperty : propertyItems) {
                    addPropertyMarker(categoryManager, markers, nextProperty);
                }
                callback.success(markers, response);
            }

            @Override
            public void failure(RetrofitError error) {
                callback.failure(error);
            }
        });
    }

    /**
     * Builds the marker map synchronously from the property extra; if the extra is absent or is
     * none of the three item types, the callback still gets an empty map.
     */
    final void loadFromIntent(CategoryManager categoryManager, Intent intent, Callback<Map<MapToken, MarkerOptions>> callback) {
        Serializable serialized = intent.getSerializableExtra(Intents.EXTRA_PROPERTY_ITEM);
        Map<MapToken, MarkerOptions> markers = new HashMap<>(1);
        if (serialized instanceof PropertyItem) {
            addPropertyMarker(categoryManager, markers, (PropertyItem) serialized);
        }
        if (serialized instanceof MarketplaceItem) {
            addMarketplaceMarker(categoryManager, markers, (MarketplaceItem) serialized);
        }
        if (serialized instanceof AssetItem) {
            addAssetMarker(categoryManager, markers, (AssetItem) serialized);
        }
        // The Response is null because no network call took place.
        callback.success(markers, null);
    }

    /**
     * Load {@link AssetItem}s around my lat/lons.
     * @param callback called out with the list of assets around my lat/lon.
     */
    final void loadAssetsNearby(AssetService service, final CategoryManager categoryManager, double myLat, double myLon, final Callback<Map<MapToken, MarkerOptions>> callback) {
        // The request takes floats, so the double coordinates are narrowed here.
        AssetsNearby nearbyRequest = new AssetsNearby((float) myLat, (float) myLon);
        service.getNearbyAssets(nearbyRequest, new Callback<BaseResponse<List<AssetItem>>>() {
            @Override
            public void success(BaseResponse<List<AssetItem>> listBaseResponse, Response response) {
                handleAssets(listBaseResponse, response);
            }

            public void handleAssets(BaseResponse<List<AssetItem>> listBaseResponse, Response response) {
                // Only the list inside the BaseResponse wrapper is used.
                List<AssetItem> assets = listBaseResponse.getResponse();
                Map<MapToken, MarkerOptions> markers = new HashMap<>(assets.size());
                for (AssetItem asset : assets) {
                    addAssetMarker(categoryManager, markers, asset);
                }
                callback.success(markers, response);
            }

            @Override
            public void failure(RetrofitError error) {
                callback.failure(error);
            }
        });
    }

    @NonNull
    MarkerOptions createMarkerOptions(Location location, String name) {
        LatLng latLng = new LatLng(location.getLat(), location.getLng());
        MarkerOptions options = new MarkerOptions().title(name).position(latLng);
        options.snippet(location.getDisplay().toString());
        return options;
    }

    private void addAssetMarker(CategoryManager categoryManager, Map<MapToken, MarkerOptions> tokens, AssetItem nextAsset) {
        Venue nextVenue = nextAsset.getVenue();
        // Asset markers take their location and name from the asset's venue but their colour from
        // the asset's own category.
        MarkerOptions options = createMarkerOptions(nextVenue.getLocation(), nextVenue.getName());
        applyCategoryIcon(categoryManager, nextAsset.getCategory(), options);
        tokens.put(MapToken.fromAsset(nextAsset), options);
    }

    private void addPropertyMarker(CategoryManager categoryManager, Map<MapToken, MarkerOptions> tokens, PropertyItem nextProperty) {
        PortfolioFoursquare foursquare = nextProperty.getFoursquare();
        // Property markers take their position and name from the Foursquare data but their
        // category from the venue.
        MarkerOptions options = createMarkerOptions(foursquare.getLocation(), foursquare.getName());
        applyCategoryIcon(categoryManager, nextProperty.getVenue().getCategory(), options);
        tokens.put(MapToken.fromProperty(nextProperty), options);
    }

    private void addMarketplaceMarker(CategoryManager categoryManager, Map<MapToken, MarkerOptions> tokens, MarketplaceItem marketplaceItem) {
        Venue fsVenue = marketplaceItem.getFsVenue();
        MarkerOptions options = createMarkerOptions(fsVenue.getLocation(), fsVenue.getName());
        // Marketplace items use the Foursquare venue for position and name, and their own category
        // id for the colour.
        applyCategoryIcon(categoryManager, marketplaceItem.getCategoryId(), options);
        tokens.put(MapToken.fromMarketplace(marketplaceItem), options);
    }

    private void applyCategoryIcon(CategoryManager categoryManager, String categoryId, MarkerOptions opts) {
        // The colour choice is left to the CategoryManager, which is handed this constant's shared
        // hue array.
        categoryManager.applyMarkerColour(categoryId, opts, markerHues);
    }

    public int getZoom(Context context) {
        // The context is not read; each constant returns the value given to its constructor.
        return zoom;
    }

    public int getDurationMs(Context context) {
        return durationMs;
    }

    /**
     * Default camera move: fit the bounds computed by the view, or do nothing when the view
     * returned null, as it does with no markers and no known map location.
     */
    public void moveCamera(GoogleMap map, LatLngBounds bounds, Map<MapToken, MarkerOptions> markers, Context context) {
        if (bounds != null) {
            CameraUpdate boundsUpdate = boundsUpdate(bounds);
            map.animateCamera(boundsUpdate, durationMs, null);
        }
    }

    CameraUpdate boundsUpdate(LatLngBounds bounds) {
        // The second argument is padding in pixels, not a zoom level.
        return CameraUpdateFactory.newLatLngBounds(bounds, zoom);
    }

    CameraUpdate zoomUpdate(LatLng position, Context context) {
        return CameraUpdateFactory.newLatLngZoom(position, getZoom(context));
    }


}
