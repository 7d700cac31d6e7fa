/*
 * Robolectric tests for the buy-properties screen, run against the `server` held by
 * GameServerTest. Each test signs in past the tutorial, feeds in a GPS fix through the shadow
 * location manager, opens the screen in a fresh main activity and waits on its recycler. They
 * cover the venue list with its ad row, the list once ads are removed, the empty result,
 * pull-to-refresh, detaching and reattaching the view, and search driven by EventBus events.
 * PortfolioTest also calls setLocation and the coordinates.
 */
package com.torrifen.app;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.torrifen.app.activities.MainActivity;
import com.torrifen.app.activities.MainScreen;
import com.torrifen.app.foo.bar.AdBannerView;
import com.torrifen.app.foo.bar.MarketplaceDataEvent;
import com.torrifen.app.foo.bar.PrefKey;
import com.torrifen.app.foo.bar.Preferences;
import com.torrifen.app.mainviews.BuyPropertiesView;

import org.junit.Before;
import server.ServerState;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NearbyTest extends GameServerTest {

    /**
     * Coordinates the venue tests use; the nearby tests expect eight venues around this point.
     */
    static final double LAT = 51.5007;
    static final double LNG = -0.1246;

    MainActivity activity;
    BuyPropertiesView view;
    RecyclerView recycler;

    /**
     * Static so other test classes can reuse it. Both location permissions are granted before the
     * fix is simulated, so code that checks them sees them granted. The provider is enabled and
     * the time is set to now, so the fix does not carry a zero timestamp.
     */
    static void setLocation(double lat, double lng) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        locations.simulateLocation(location);
    }

    @Before
    public void signIn() throws Exception {
        signInPastTutorial();
    }

    /**
     * Starts the main activity, switches it to the buy-properties screen and keeps the view and
     * its recycler in fields for the test's later steps.
     */
    void openNearby() {
        activity = startMain();
        view = (BuyPropertiesView) open(activity, MainScreen.BUY_PROPERTIES);
        recycler = (RecyclerView) view.findViewById(R.id.recycler);
    }

    void waitForRows(int count) throws Exception {
        waitForRows(recycler, count);
    }

    /**
     * Nine rows are eight venues plus one ad: the ad sits at child index 6, after the first six
     * venues (indexes 0 to 5), and the last two venues follow it.
     */
    @Test
    public void theVenuesNearByAreListedWithAnAdRowAfterEverySix() throws Exception {
        setLocation(LAT, LNG);
        openNearby();
        waitForRows(9);
        // Lays out the recycler so its children exist before getChildAt and texts read them.
        layout(recycler);
        assertTrue(recycler.getChildAt(6) instanceof AdBannerView);
        assertTrue(texts(recycler.getChildAt(6)).contains("Ad"));
        assertEquals("Harbour Cafe", texts(recycler.getChildAt(0)).get(0));

        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "10".equals(((TextView) view.findViewById(R.id.max_properties_amount)).getText().toString());
            }
        });
    }

    @Test
    public void noAdRowOnceAdsAreRemoved() throws Exception {
        // Hides ads on the server for this player before the screen opens, so the same eight
        // venues load with no ad row, giving 8 rows instead of 9.
        ServerState.hideAds(server, Preferences.getString(PrefKey.PLAYER_ID));
        setLocation(LAT, LNG);
        openNearby();
        waitForRows(8);
    }

    @Test
    public void nothingNearGivesItsText() throws Exception {
        // A point the venue tests expect to have no venues around it, so the list stays empty and
        // the empty text shows instead.
        setLocation(10, 10);
        openNearby();
        final TextView empty = (TextView) view.findViewById(R.id.empty);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return empty.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(activity.getString(R.string.nearby_no_found), empty.getText().toString());
    }

    @Test
    public void aPullReloadsTheList() throws Exception {
        setLocation(LAT, LNG);
        openNearby();
        // setRefreshing(true) puts the layout in the refreshing state a pull would set; onRefresh
        // is then called directly instead of through a gesture.
        waitForRows(9);
        ((SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout)).setRefreshing(true);
        view.onRefresh();
        final SwipeRefreshLayout swipe = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !swipe.isRefreshing();
            }
        });
        // After the reload the count is again eight venues plus the ad row.
        assertEquals(9, recycler.getAdapter().getItemCount());
    }

    @Test
    public void locationStillLoadsAfterTheViewIsDetachedAndAttachedAgain() throws Exception {
        // No location is set yet, so the screen opens with no fix.
        openNearby();
        FrameLayout content = (FrameLayout) activity.findViewById(R.id.content);
        content.removeView(view);
        content.addView(view);
        // The fix arrives only after the view has been removed and added back, so rows can load
        // only if the view still gets location updates after it is reattached.
        setLocation(LAT, LNG);
        waitForRows(9);
    }

    @Test
    public void aSearchListsWhatMatchesAndClearingBringsTheNearbyListBack() throws Exception {
        setLocation(LAT, LNG);
        openNearby();
        assertEquals(activity.getString(R.string.search_hint),
                String.valueOf(((TextView) activity.findViewById(R.id.buyvenues_search_text)).getHint()));
        waitForRows(9);
        // "bakery" narrows the nine rows to the one matching venue.
        EventBus.getDefault().post(new MarketplaceDataEvent("bakery"));
        waitForRows(1);
        layout(recycler);
        assertEquals("Corner Bakery", texts(recycler.getChildAt(0)).get(0));

        // A query that matches nothing shows the search-specific empty text, which differs from
        // the nearby_no_found text used when there is no location result.
        EventBus.getDefault().post(new MarketplaceDataEvent("zzz"));
        final TextView empty = (TextView) view.findViewById(R.id.empty);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return empty.getVisibility() == View.VISIBLE
                        && activity.getString(R.string.portfolio_search_no_found).equals(empty.getText().toString());
            }
        });

        // The refresh event clears the search: the nine nearby rows return and the empty text is
        // hidden again.
        EventBus.getDefault().post(new MarketplaceDataEvent.MarketplaceRefreshEvent());
        waitForRows(9);
        assertFalse(empty.getVisibility() == View.VISIBLE);
    }
}
