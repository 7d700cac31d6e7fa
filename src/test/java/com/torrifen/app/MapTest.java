/*
 * Opens the map screen the two ways the tests cover: from the map button of the nearby-properties
 * screen and from a venue selection on the shareholders screen. The first test builds MapActivity
 * from the captured intent, gets its GoogleMap through mapOf, then checks the markers, a refresh
 * and the info-window link; the second checks only the intent that gets started.
 */
package com.torrifen.app;

import android.content.Intent;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.torrifen.app.activities.AssetsValuationActivity;
import com.torrifen.app.activities.MainActivity;
import com.torrifen.app.activities.MainScreen;
import com.torrifen.app.activities.MapActivity;
import com.torrifen.app.activities.ShareholdersActivity;
import com.torrifen.app.foo.bar.ItemSelectedEvent;
import com.torrifen.app.foo.bar.MapLoadMode;
import com.torrifen.app.mainviews.BuyPropertiesView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class MapTest extends GameServerTest {

    /**
     * Set by the map-ready callback; mapOf waits until it is non-null.
     */
    private GoogleMap map;

    /**
     * Asks the fragment tagged "map" for its GoogleMap and pumps the main looper until the
     * callback delivers it; fails after waitFor's ten seconds.
     */
    private GoogleMap mapOf(MapActivity activity) throws Exception {
        SupportMapFragment fragment = (SupportMapFragment) activity.getSupportFragmentManager().findFragmentByTag("map");
        fragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map = googleMap;
            }
        });
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return map != null;
            }
        });
        return map;
    }

    @Test
    public void theMapButtonShowsTheVenuesNearByAndAnInfoWindowOpensTheValuation() throws Exception {
        signInPastTutorial();
        // The location is set before the main screen starts, so the nearby screen searches around
        // NearbyTest's point.
        NearbyTest.setLocation(NearbyTest.LAT, NearbyTest.LNG);
        MainActivity main = startMain();
        BuyPropertiesView nearby = (BuyPropertiesView) open(main, MainScreen.BUY_PROPERTIES);
        nearby.findViewById(R.id.map).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The map button starts MapActivity in BUY_PROPERTIES mode.
        assertEquals(MapLoadMode.BUY_PROPERTIES, intent.getSerializableExtra("mapType"));

        MapActivity activity = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        final GoogleMap googleMap = mapOf(activity);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Eight venues are expected around that point.
                return googleMap.getMarkers().size() == 8;
            }
        });
        assertNotNull(googleMap.getCamera().bounds);

        // The refresh menu item reloads the venues; the pause lets the reload start before the
        // markers are counted again, as the old eight would otherwise pass at once.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.bank_refresh));
        Thread.sleep(300);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return googleMap.getMarkers().size() == 8;
            }
        });

        // Tapping a marker's info window opens AssetsValuationActivity.
        googleMap.clickInfoWindow(googleMap.getMarkers().get(0));
        assertEquals(AssetsValuationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aBannerMapTapOpensThePropertyMap() throws Exception {
        signInAsGuest();
        // The shareholders screen takes its venue as JSON in the "assetItem" extra.
        Intent shareholders = new Intent(RuntimeEnvironment.getApplication(), ShareholdersActivity.class)
                .putExtra("assetItem", "{\"category\":\"food\",\"venue\":{\"id\":\"v1\",\"name\":\"Harbour Cafe\","
                        + "\"location\":{\"address\":\"1 Quay Street\",\"lat\":51.5007,\"lng\":-0.1246}}}");
        ShareholdersActivity activity = Robolectric.buildActivity(ShareholdersActivity.class, shareholders).setup().get();
        // The activity reacts to an ItemSelectedEvent for venue v1 on the default bus by starting
        // MapActivity in PROPERTY mode.
        EventBus.getDefault().post(new ItemSelectedEvent("v1", new LatLng(51.5007, -0.1246)));
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(MapLoadMode.PROPERTY, map.getSerializableExtra("mapType"));
    }
}
