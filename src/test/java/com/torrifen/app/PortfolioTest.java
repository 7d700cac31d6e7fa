/*
 * Robolectric tests for the player's own portfolio and for the screens it opens, run against the
 * GameServerTest server. Each test signs in, marks the tutorial complete through the server API,
 * and usually buys venue v9 through the same API before opening any UI, so the portfolio holds
 * exactly one property. Helpers turn the server's portfolio JSON into a PropertyItem to build
 * intents straight into the details and sell screens, and results from child activities are fed
 * back through the shadow activity. The tests check cards, construction overlays, details,
 * upgrades, selling, listing, another player's portfolio with friend actions, and the portfolio
 * map.
 */
package com.torrifen.app;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.gson.Gson;
import com.torrifen.app.activities.AssetsUpgradeActivity;
import com.torrifen.app.activities.MainActivity;
import com.torrifen.app.activities.MainScreen;
import com.torrifen.app.activities.MapActivity;
import com.torrifen.app.activities.PlayersPortfolioActivity;
import com.torrifen.app.activities.PortfolioDetailsActivity;
import com.torrifen.app.activities.SellPropertyActivity;
import com.torrifen.app.activities.ShareholdersActivity;
import com.torrifen.app.backend.models.helpermodels.PropertyItem;
import com.torrifen.app.backend.models.helpermodels.UpgradeItem;
import com.torrifen.app.foo.bar.Intents;
import com.torrifen.app.foo.bar.PrefKey;
import com.torrifen.app.foo.bar.Preferences;
import com.torrifen.app.foo.bar.MapLoadMode;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.concurrent.Callable;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PortfolioTest extends GameServerTest {


    /**
     * Session token returned by sign-in; every direct server call in these tests passes it.
     */
    private String token;
    private MainActivity main;
    private RecyclerView recycler;

    @Before
    public void signIn() throws Exception {
        // The tutorial is also marked complete through the API after signing in.
        token = signInPastTutorial();
        call("GET", "v1/players/self/tutorial/complete", token);
    }

    /**
     * Opens the portfolio screen in a new main activity and waits until the recycler holds the
     * given number of cards.
     */
    private void openPortfolio(final int cards) throws Exception {
        main = startMain();
        recycler = (RecyclerView) open(main, MainScreen.PORTFOLIO).findViewById(R.id.recycler);
        waitForRows(recycler, cards);
    }

    /**
     * Fetches the portfolio from the server and returns the first property whose venue.fsVenueId
     * equals venueId, parsed with Gson into a PropertyItem. If none matches, it throws an
     * AssertionError carrying the id, so the test fails and names the missing venue.
     */
    private PropertyItem property(String venueId) throws Exception {
        com.google.gson.JsonArray properties = call("GET", "v1/players/self/portfolio", token).getAsJsonObject("response")
                .getAsJsonArray("properties");
        for (int i = 0; i < properties.size(); i++) {
            if (properties.get(i).getAsJsonObject().getAsJsonObject("venue").get("fsVenueId").getAsString().equals(venueId)) {
                return new Gson().fromJson(properties.get(i), PropertyItem.class);
            }
        }
        throw new AssertionError(venueId);
    }

    /**
     * Builds the details intent from the server's current data for the venue and runs the activity
     * through setup, so it is created, started and resumed before the test touches its views.
     */
    private PortfolioDetailsActivity openDetails(String venueId) throws Exception {
        Intent intent = Intents.portfolioDetailsIntent(RuntimeEnvironment.getApplication(), property(venueId));
        return Robolectric.buildActivity(PortfolioDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void theCardsShowTheOwnPropertiesAndFinishingNowHidesTheOverlay() throws Exception {
        // Buying v9 makes it the single card the portfolio waits for.
        call("GET", "v1/assets/v9/buy/100", token);
        openPortfolio(1);
        assertTrue(texts(recycler).contains("Park Florist"));
        final View overlay = recycler.getChildAt(0).findViewById(R.id.construction);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // Half an hour of paperwork counts down from under half an hour.
        assertTrue(((TextView) overlay.findViewById(R.id.timer_text_view)).getText().toString().matches("[0-2]?\\d:\\d\\d"));
        overlay.findViewById(R.id.finish_now_button).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return overlay.getVisibility() == View.GONE;
            }
        });
        // The coin balance is read back from the server after finishing now; the test expects 45.
        assertEquals(45, call("GET", "v1/players/self", token).getAsJsonObject("response")
                .getAsJsonObject("statement").get("coins").getAsLong());
    }

    @Test
    public void anEmptyPortfolioSaysSo() throws Exception {
        // No venue is bought in this test, so the portfolio loads zero cards.
        openPortfolio(0);
        // The empty text is looked up in the screen view, the first child of the content frame,
        // because an empty recycler has no rows to hold it.
        final TextView empty = (TextView) ((FrameLayout) main.findViewById(R.id.content)).getChildAt(0).findViewById(R.id.empty);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return empty.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(main.getString(R.string.portfolio_empty), empty.getText().toString());
    }

    @Test
    public void aCardOpensItsDetails() throws Exception {
        call("GET", "v1/assets/v9/buy/100", token);
        openPortfolio(1);
        recycler.getChildAt(0).performClick();
        // The card opens details for a result; the captured intent is used to build the details
        // activity itself.
        ShadowActivity.IntentForResult details = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(PortfolioDetailsActivity.class.getName(), details.intent.getComponent().getClassName());
        PortfolioDetailsActivity activity = Robolectric.buildActivity(PortfolioDetailsActivity.class, details.intent).setup().get();
        // "7,700" is a value the details for v9 are expected to show.
        assertTrue(texts(activity.findViewById(R.id.content_view)).contains("7,700"));
    }

    /**
     * The xhdpi qualifier makes dimension values scale, so the size check compares pixels at that
     * density.
     */
    @Test
    @Config(qualifiers = "xhdpi")
    public void aFullCashTankShowsItsMessageInTheSmallTextSize() throws Exception {
        call("GET", "v1/assets/v9/buy/100", token);
        // Setting the balance equal to the limit makes the cash tank full, so the rent field shows
        // the tank-full message instead of a rent value.
        Preferences.put(PrefKey.CASH_LIMIT, 200000L);
        Preferences.put(PrefKey.CASH_BALANCE, 200000L);
        PortfolioDetailsActivity activity = openDetails("v9");
        TextView rent = (TextView) activity.findViewById(R.id.estimated_daily_rent_value);
        assertEquals(activity.getString(R.string.banker_cash_tank_full), rent.getText().toString());
        // getDimension comes from the same resources, so both values are pixels; the 0.1 tolerance
        // allows for float rounding.
        assertEquals(activity.getResources().getDimension(R.dimen.text_size_tiny), rent.getTextSize(), 0.1f);
    }

    @Test
    public void upgradesBoughtForTheVenueShowOnReturn() throws Exception {
        call("GET", "v1/assets/v9/buy/100", token);
        final PortfolioDetailsActivity activity = openDetails("v9");
        // The boost button starts the upgrades screen for a result; that screen is never built
        // here.
        activity.findViewById(R.id.boost_rent_button).performClick();
        ShadowActivity.IntentForResult upgrades = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AssetsUpgradeActivity.class.getName(), upgrades.intent.getComponent().getClassName());

        // The upgrade is bought on the server before the result comes back, so a reload of the
        // details can see it.
        call("GET", "v1/assets/v9/upgrades/u1/buy", token);
        HashMap<String, UpgradeItem> bought = new HashMap<>();
        // The result extra maps upgrade ids to items, as the upgrades screen would return them.
        bought.put("u1", new Gson().fromJson("{\"id\":\"u1\",\"name\":\"Neon Sign\"}", UpgradeItem.class));
        shadowOf(activity).receiveResult(upgrades.intent, Activity.RESULT_OK, new Intent().putExtra(Intents.EXTRA_UPGRADE_IDS, bought));
        final View upgradesView = activity.findViewById(R.id.upgrades_view);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Layout runs inside the condition so that rows bound since the last check are
                // laid out before texts reads them.
                layout(upgradesView);
                return upgradesView.getVisibility() == View.VISIBLE && texts(upgradesView).contains("Neon Sign");
            }
        });
    }

    @Test
    public void viewOwnersOpensTheShareholders() throws Exception {
        call("GET", "v1/assets/v9/buy/100", token);
        PortfolioDetailsActivity activity = openDetails("v9");
        // Started without a result, so getNextStartedActivity is used instead of the for-result
        // variant.
        activity.findViewById(R.id.view_owners_button).performClick();
        assertEquals(ShareholdersActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void selling100SharesToTheBankPaysAndClosesTheDetails() throws Exception {
        call("GET", "v1/assets/v9/buy/100", token);
        PortfolioDetailsActivity details = openDetails("v9");
        details.findViewById(R.id.sell_property_button).performClick();
        // The details screen starts the sell screen for a result; once the sale is done, that
        // result is what makes details finish.
        ShadowActivity.IntentForResult sell = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(SellPropertyActivity.class.getName(), sell.intent.getComponent().getClassName());

        final SellPropertyActivity activity = Robolectric.buildActivity(SellPropertyActivity.class, sell.intent).setup().get();
        // With the defaults of an intent built from the details screen, this sells to the bank;
        // the toast then carries the paid amount, "$7,000".
        activity.findViewById(R.id.button_sell_asset).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertEquals(activity.getString(R.string.alert_message_sale_successful, "$7,000"), ShadowToast.getTextOfLatestToast());
        // An OK result from the sell screen is delivered back by hand, and details must then
        // finish itself.
        shadowOf(details).receiveResult(sell.intent, Activity.RESULT_OK, new Intent());
        assertTrue(details.isFinishing());
    }

    @Test
    public void listingOnTheMarketplaceTellsWhenTheAuctionEnds() throws Exception {
        call("GET", "v1/assets/v9/buy/100", token);
        // Built straight from the server data instead of through the details screen, since only
        // the listing flow is under test.
        Intent intent = Intents.sellPropertyIntent(RuntimeEnvironment.getApplication(), property("v9"));
        final SellPropertyActivity activity = Robolectric.buildActivity(SellPropertyActivity.class, intent).setup().get();
        activity.findViewById(R.id.button_marketplace_ask).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        // The auction length, "1h", is formatted into the toast string.
        assertEquals(activity.getString(R.string.alert_message_listed_on_marketplace_1h, "1h"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anotherPlayersPortfolioOffersAddingThemAsAFriend() throws Exception {
        // Opens player "p1" with the last argument false; the menu then offers adding the player,
        // not removing them.
        Intent intent = Intents.playersPortfolioIntent(RuntimeEnvironment.getApplication(), "p1", "Ada Stone", false);
        final PlayersPortfolioActivity activity = Robolectric.buildActivity(PlayersPortfolioActivity.class, intent).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The polled count of 2 is the list size the test expects for this player's
                // portfolio.
                return list.getAdapter().getItemCount() == 2;
            }
        });
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertFalse(menu.findItem(R.id.remove_friend).isVisible());
        assertTrue(menu.findItem(R.id.add_friend).isVisible());

        // Adding is asynchronous; its toast marks that the server call has come back.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.add_friend));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.getString(R.string.alert_message_friend_added).equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // A new menu is built so item visibility reflects the state after the add, not what the
        // first menu captured.
        menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.remove_friend).isVisible());
        assertFalse(menu.findItem(R.id.add_friend).isVisible());
        // The friend id is also stored locally in the FRIENDS preference set.
        assertTrue(Preferences.getStringSet(PrefKey.FRIENDS).contains("p1"));

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.map));
        Intent map = shadowOf(activity).getNextStartedActivity();
        // The map opens in OTHER_PORTFOLIO mode, passed as a serializable extra under "mapType".
        assertEquals(MapLoadMode.OTHER_PORTFOLIO, map.getSerializableExtra("mapType"));
    }

    @Test
    public void theOwnPortfolioMapOpensTheDetailsOfAMarker() throws Exception {
        call("GET", "v1/assets/v9/buy/100", token);
        // Gives the device a GPS fix from the nearby tests before the map screen opens.
        NearbyTest.setLocation(NearbyTest.LAT, NearbyTest.LNG);
        openPortfolio(1);
        RoboMenu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        main.onOptionsItemSelected(menu.findItem(R.id.map));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MapLoadMode.SELF_PORTFOLIO, intent.getSerializableExtra("mapType"));
        MapActivity activity = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        // A one-element array lets the anonymous callback store the map, since a local captured by
        // an inner class must be effectively final.
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentByTag("map")).getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map[0] = googleMap;
            }
        });
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The map is polled until it exists and shows one marker, which should be the
                // single bought property.
                return map[0] != null && map[0].getMarkers().size() == 1;
            }
        });
        // Clicking the marker's info window must open the details of that property.
        map[0].clickInfoWindow(map[0].getMarkers().get(0));
        assertEquals(PortfolioDetailsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
