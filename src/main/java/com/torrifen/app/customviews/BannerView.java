/*
 * Extends the category banner with a lite-mode map preview of the bound location and makes the map
 * clickable. Each bind method binds the banner through bindVenue or bindFoursquare, which also
 * build a fresh MapView, and then stores the bound item as payload. When the map is ready,
 * onMapReady registers this view as click listener and centres the camera on the stored location.
 * A click then posts an ItemSelectedEvent with the payload and the clicked point on the default
 * EventBus.
 */
package com.torrifen.app.customviews;

import de.greenrobot.event.EventBus;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.InjectView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.torrifen.app.R;
import com.torrifen.app.backend.models.helpermodels.AssetItem;
import com.torrifen.app.backend.models.helpermodels.CategoryItem;
import com.torrifen.app.backend.models.helpermodels.Location;
import com.torrifen.app.backend.models.helpermodels.MarketplaceItem;
import com.torrifen.app.backend.models.helpermodels.PortfolioFoursquare;
import com.torrifen.app.backend.models.helpermodels.PropertyItem;
import com.torrifen.app.backend.models.helpermodels.Venue;
import com.torrifen.app.foo.bar.ItemSelectedEvent;

import java.io.Serializable;

public class BannerView extends BannerCategoryView implements GoogleMap.OnMapClickListener, OnMapReadyCallback {


    @InjectView(R.id.banner_icon_background)
    ImageView iconBackground;

    @InjectView(R.id.map)
    FrameLayout mapFrame;

    /**
     * Written by setupMap and read later by onMapReady, so a rebind before the map is ready moves
     * the camera to the newest location.
     */
    private Location location;
    // Item sent along with map click events
    private Serializable payload;

    public BannerView(Context context) {
        this(context, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_banner_map;
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Replaces the text colour that the super constructor read from the bannerTextColor
        // attribute, so that attribute has no effect here.
        bannerText.setTextColor(getResources().getColor(R.color.text_black));
    }

    public void bindMarketplace(CategoryItem item, MarketplaceItem marketplaceItem) {
        bindVenue(item, marketplaceItem.getFsVenue());
        // Each bind method stores its own item, so a map click reports whichever item was bound
        // last.
        setPayload(marketplaceItem);
    }

    public void bindAsset(CategoryItem item, AssetItem assetItem) {
        bindVenue(item, assetItem.getVenue());
        setPayload(assetItem);
    }

    public void bindProperty(CategoryItem item, PropertyItem propertyItem) {
        bindFoursquare(item, propertyItem.getFoursquare());
        setPayload(propertyItem);
    }

    @Override
    protected final void bindVenue(CategoryItem item, Venue venue) {
        // Runs the banner binding first, then builds the map from the same venue's location.
        super.bindVenue(item, venue);
        setupMap(venue.getLocation());
    }


    @Override
    protected final void bindFoursquare(CategoryItem item, PortfolioFoursquare foursquare) {
        super.bindFoursquare(item, foursquare);
        setupMap(foursquare.getLocation());
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        final Drawable drawable = getResources().getDrawable(R.drawable.level_indicator_background);
        if (drawable != null) {
            // SRC_ATOP keeps the drawable's shape and alpha but paints its pixels in the category
            // colour; a null drawable leaves the icon background untouched.
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            iconBackground.setImageDrawable(drawable);
        }
    }

    private void setupMap(Location location) {
        this.location = location;
        // Initialises the Maps SDK so MapView and CameraUpdateFactory can be used.
        MapsInitializer.initialize(getContext());
        GoogleMapOptions options = new GoogleMapOptions()
                .liteMode(true)
                .mapType(GoogleMap.MAP_TYPE_NORMAL)
                .mapToolbarEnabled(false);
        MapView mapView = new MapView(getContext(), options);
        // MapView needs onCreate forwarded before getMapAsync; the empty Bundle means there is no
        // saved state.
        mapView.onCreate(new Bundle());
        // A view bound again drops the map of its earlier bind.
        mapFrame.removeAllViews();
        mapFrame.addView(mapView);
        mapView.getMapAsync(this);
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        googleMap.setOnMapClickListener(this);
        // Centres on the stored location at a fixed zoom of 15, without animation.
        final CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLat(), location.getLng()), 15);
        googleMap.moveCamera(cameraUpdate);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Clicks before any bind method has stored a payload are dropped rather than posting an
        // event with null.
        if (payload != null) {
            EventBus.getDefault().post(new ItemSelectedEvent(payload, latLng));
        }
    }

    private void setPayload(Serializable payload) {
        this.payload = payload;
    }
}
