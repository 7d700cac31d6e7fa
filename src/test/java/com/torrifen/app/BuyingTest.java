/*
 * Robolectric tests of buying venues against the game server that the GameServerTest base
 * provides, each run after signing in past the tutorial. Some follow a row tap in the nearby list
 * to the valuation or shareholders screen. Others open the valuation directly with a cash balance
 * and cash limit saved in preferences, press buy, and check the dialog that follows for too little
 * cash, the property limit or the paperwork limit. The timer, upgrade and offer screens are driven
 * from asset and timer JSON taken from server calls. Results are read back with call(...) and the
 * ServerState helpers, and the one server limit a test changes is put back in finally.
 */
package com.torrifen.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torrifen.app.activities.AssetOfferActivity;
import com.torrifen.app.activities.AssetsBuyTimerActivity;
import com.torrifen.app.activities.AssetsUpgradeActivity;
import com.torrifen.app.activities.AssetsValuationActivity;
import com.torrifen.app.activities.MainActivity;
import com.torrifen.app.activities.MainScreen;
import com.torrifen.app.activities.ShareholdersActivity;
import com.torrifen.app.foo.bar.Intents;
import com.torrifen.app.foo.bar.PrefKey;
import com.torrifen.app.foo.bar.Preferences;
import com.torrifen.app.mainviews.BuyPropertiesView;

import org.junit.Before;
import org.junit.Test;
import server.ServerState;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BuyingTest extends GameServerTest {

    /**
     * The sign-in token, used for every server call these tests make.
     */
    private String token;

    @Before
    public void signIn() throws Exception {
        token = signInPastTutorial();
    }

    /**
     * Asks the server for assets near NearbyTest's coordinates and returns the one whose venue id
     * matches. With no match the test fails with an AssertionError that names the id.
     */
    private JsonObject asset(String venueId) throws Exception {
        JsonArray near = call("POST", "v1/assets/nearby", token,
                "{\"lat\":" + NearbyTest.LAT + ",\"lon\":" + NearbyTest.LNG + "}").getAsJsonArray("response");
        for (int i = 0; i < near.size(); i++) {
            if (near.get(i).getAsJsonObject().getAsJsonObject("venue").get("id").getAsString().equals(venueId)) {
                return near.get(i).getAsJsonObject();
            }
        }
        throw new AssertionError("no " + venueId);
    }

    /**
     * Puts the device at the same coordinates, opens the buy-properties list, waits for the named
     * venue and taps it. It returns the next activity the main screen started, or null if there
     * was none.
     */
    private Intent rowTap(String venueName) throws Exception {
        NearbyTest.setLocation(NearbyTest.LAT, NearbyTest.LNG);
        MainActivity main = startMain();
        BuyPropertiesView view = (BuyPropertiesView) open(main, MainScreen.BUY_PROPERTIES);
        RecyclerView recycler = (RecyclerView) view.findViewById(R.id.recycler);
        waitForText(recycler, venueName);
        rowWith(recycler, venueName).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * An overload of the inherited waitForDialog. It waits until the latest dialog is a
     * MaterialDialog that is showing and whose content contains the given text.
     */
    private static void waitForDialog(final String content) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog instanceof MaterialDialog && dialog.isShowing()
                        && ((MaterialDialog) dialog).getContentView().getText().toString().contains(content);
            }
        });
    }

    @Test
    public void aVenueIsValuedAndBoughtAndTheTimerFollows() throws Exception {
        Intent valuation = rowTap("Corner Bakery");
        // Tapping this venue leads to its valuation screen.
        assertEquals(AssetsValuationActivity.class.getName(), valuation.getComponent().getClassName());
        final AssetsValuationActivity activity = Robolectric.buildActivity(AssetsValuationActivity.class, valuation).setup().get();
        // Waits for the buy button to be enabled before reading the screen or pressing buy.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.button_buy).isEnabled();
            }
        });
        assertTrue(texts(activity.findViewById(R.id.content_view)).containsAll(Arrays.asList(
                activity.getString(R.string.valuation_buy), activity.getString(R.string.valuation_choose_share))));
        activity.findViewById(R.id.button_buy).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The row tap's own request for the valuation stays on the list until the timer's comes.
                ShadowActivity.IntentForResult last = shadowOf(activity).peekNextStartedActivityForResult();
                return last != null && !last.intent.getComponent().getClassName().equals(AssetsValuationActivity.class.getName());
            }
        });
        // Once the wait above has passed, the next started activity is the timer screen, started
        // for a result.
        ShadowActivity.IntentForResult timer = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AssetsBuyTimerActivity.class.getName(), timer.intent.getComponent().getClassName());
        // The buy leaves exactly one property in the server-side portfolio.
        assertTrue(call("GET", "v1/players/self/portfolio", token).getAsJsonObject("response")
                .getAsJsonArray("properties").size() == 1);
    }

    @Test
    public void aFullyOwnedVenueOpensItsShareholders() throws Exception {
        // For this venue the row tap opens the shareholders screen instead of the valuation.
        assertEquals(ShareholdersActivity.class.getName(), rowTap("River Gallery").getComponent().getClassName());
    }

    @Test
    public void tooLittleCashForTheSharesOffersTheBank() throws Exception {
        // A server-side buy of v2 spends money first. The valuation then sees a cash balance of
        // 17,500, and buying must bring up the You need dialog.
        call("GET", "v1/assets/v2/buy/500", token);
        buyOnTheValuation("v1", 17500L);
        waitForDialog("You need");
    }

    /**
     * Opens the venue's valuation with the cash the dashboard would have saved, and buys.
     */
    private AssetsValuationActivity buyOnTheValuation(String venueId, long cash) throws Exception {
        // The cash limit is fixed at 200,000, and the balance is whatever amount the caller
        // passes.
        Preferences.put(PrefKey.CASH_LIMIT, 200000L);
        Preferences.put(PrefKey.CASH_BALANCE, cash);
        // The asset JSON from the nearby call is sent as the valuation extra, so the list screen
        // is skipped.
        Intent valuation = new Intent(RuntimeEnvironment.getApplication(), AssetsValuationActivity.class)
                .putExtra(Intents.EXTRA_VALUATION_ASSET, asset(venueId).toString());
        final AssetsValuationActivity activity = Robolectric.buildActivity(AssetsValuationActivity.class, valuation).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.button_buy).isEnabled();
            }
        });
        // Presses buy and returns without waiting, leaving callers to wait for the dialog they
        // expect.
        activity.findViewById(R.id.button_buy).performClick();
        return activity;
    }

    @Test
    public void atThePropertyLimitTheTycoonDialogOffersTheBankWithTheTycoonCost() throws Exception {
        // Buys the lawyer skill twice on the server before the limit check.
        call("GET", "v1/players/self/skills/buy/lawyer", token);
        call("GET", "v1/players/self/skills/buy/lawyer", token);
        // The later message is formatted with 25, the tycoon cost, not the lawyer cost of 99.
        Preferences.put(PrefKey.TYCOON_UPGRADE_COST, 25L);
        Preferences.put(PrefKey.LAWYER_UPGRADE_COST, 99L);
        call("GET", "v1/assets/v6/buy/1", token);
        // With v6 owned, a limit of one asset puts the player at the property limit. limitAssets
        // returns the old limit, which finally restores so other tests keep it.
        long limit = ServerState.limitAssets(server, 1);
        try {
            AssetsValuationActivity activity = buyOnTheValuation("v9", 90000L);
            // Confirming the tycoon dialog leads to the ooops dialog rather than to an upgrade.
            waitForTitle(activity.getString(R.string.alert_title_tycoon_upgrade)).getActionButton(DialogAction.POSITIVE).performClick();
            assertEquals(activity.getString(R.string.alert_message_not_enough_lawyers, 25L),
                    waitForTitle(activity.getString(R.string.alert_title_ooops)).getContentView().getText().toString());
        } finally {
            ServerState.limitAssets(server, limit);
        }
    }

    @Test
    public void atThePaperworkLimitTheLawyerDialogBuysTheSkillAndTheBuyGoesThrough() throws Exception {
        // Three server-side buys of v2, v6 and v8 come before the v9 buy, which meets the lawyer
        // dialog.
        call("GET", "v1/assets/v2/buy/1", token);
        call("GET", "v1/assets/v6/buy/1", token);
        call("GET", "v1/assets/v8/buy/1", token);
        AssetsValuationActivity activity = buyOnTheValuation("v9", 90000L);
        // Confirming the lawyer dialog buys the skill, and an OK dialog follows.
        waitForTitle(activity.getString(R.string.alert_title_lawyer_upgrade)).getActionButton(DialogAction.POSITIVE).performClick();
        waitForTitle(activity.getString(R.string.global_ok));
        // After the skill the coin balance is exactly 25.
        assertEquals(25, coins(token));
        // v9 now buys on the server, leaving four properties: v2, v6, v8 and v9.
        call("GET", "v1/assets/v9/buy/1", token);
        assertEquals(4, call("GET", "v1/players/self/portfolio", token).getAsJsonObject("response").getAsJsonArray("properties").size());
    }

    @Test
    public void finishingNowCompletesThePaperworkAndReturnsOk() throws Exception {
        Preferences.put(PrefKey.TUTORIAL_FINISHED, false);
        // The server's buy response is the timer model that the screen receives along with the
        // asset.
        JsonObject timer = call("GET", "v1/assets/v8/buy/100", token).getAsJsonObject("response");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AssetsBuyTimerActivity.class)
                .putExtra(Intents.EXTRA_ASSET_ITEM, asset("v8").toString())
                .putExtra(Intents.EXTRA_ASSET_TIMER_MODEL, timer.toString());
        final AssetsBuyTimerActivity activity = Robolectric.buildActivity(AssetsBuyTimerActivity.class, intent).setup().get();
        // Finish now ends the paperwork. The screen then finishes with RESULT_OK, shows the
        // lawyers-finished toast, and the server marks the first property as no longer under
        // construction.
        activity.findViewById(R.id.finishNow).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(activity.getString(R.string.alert_message_lawyers_finished), ShadowToast.getTextOfLatestToast());
        assertEquals(false, call("GET", "v1/players/self/portfolio", token).getAsJsonObject("response").getAsJsonArray("properties")
                .get(0).getAsJsonObject().getAsJsonObject("details").get("isUnderConstruction").getAsBoolean());
    }

    @Test
    public void boostRentOpensTheAssetUpgrades() throws Exception {
        JsonObject timer = call("GET", "v1/assets/v6/buy/100", token).getAsJsonObject("response");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AssetsBuyTimerActivity.class)
                .putExtra(Intents.EXTRA_ASSET_ITEM, asset("v6").toString())
                .putExtra(Intents.EXTRA_ASSET_TIMER_MODEL, timer.toString());
        AssetsBuyTimerActivity activity = Robolectric.buildActivity(AssetsBuyTimerActivity.class, intent).setup().get();
        // Boost rent has to start the upgrades screen.
        activity.findViewById(R.id.boostRent).performClick();
        assertEquals(AssetsUpgradeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void anUpgradeIsBoughtAndReturnedToTheCaller() throws Exception {
        JsonObject timer = call("GET", "v1/assets/v7/buy/100", token).getAsJsonObject("response");
        // The local coin balance starts at 50. Buying the first upgrade leaves 40, so that upgrade
        // costs 10.
        Preferences.put(PrefKey.PLAYER_COIN_BALANCE, 50L);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AssetsUpgradeActivity.class)
                .putExtra(Intents.EXTRA_ASSET_ITEM, asset("v7").toString())
                .putExtra(Intents.EXTRA_ASSET_TIMER_MODEL, timer.toString());
        final AssetsUpgradeActivity activity = Robolectric.buildActivity(AssetsUpgradeActivity.class, intent).setup().get();
        final RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for the adapter to offer three upgrades. A bought upgrade leaves the list,
                // so the count then drops to two.
                return recycler.getAdapter() != null && recycler.getAdapter().getItemCount() == 3;
            }
        });
        // Laid out first, so child 0 exists before its buy button is clicked.
        layout(recycler);
        recycler.getChildAt(0).findViewById(R.id.button_buy_upgrade).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return recycler.getAdapter().getItemCount() == 2;
            }
        });
        assertEquals(40L, Preferences.getLong(PrefKey.PLAYER_COIN_BALANCE));
        // Finishing makes the result intent available. Its extra maps the bought upgrade ids and
        // has to contain u1.
        activity.finish();
        HashMap<String, ?> bought = (HashMap<String, ?>) shadowOf(activity).getResultIntent().getSerializableExtra(Intents.EXTRA_UPGRADE_IDS);
        assertTrue(bought.containsKey("u1"));
    }

    @Test
    public void anOfferToAnotherShareholderIsMadeAndClosesTheScreen() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareholdersActivity.class)
                .putExtra(Intents.EXTRA_ASSET_ITEM, asset("v1").toString());
        ShareholdersActivity shareholders = Robolectric.buildActivity(ShareholdersActivity.class, intent).setup().get();
        RecyclerView recycler = (RecyclerView) shareholders.findViewById(R.id.recycler);
        waitForText(recycler, "Ben Kerr");
        // Tapping a shareholder's row opens the offer screen for that player.
        rowWith(recycler, "Ben Kerr").performClick();
        Intent offer = shadowOf(shareholders).getNextStartedActivity();
        assertEquals(AssetOfferActivity.class.getName(), offer.getComponent().getClassName());

        final AssetOfferActivity activity = Robolectric.buildActivity(AssetOfferActivity.class, offer).setup().get();
        ((EditText) activity.findViewById(R.id.offer_edit_text)).setText("5000");
        activity.findViewById(R.id.make_offer_edit_text_card).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        // Exactly one offer has to reach player p2 on the server.
        assertEquals(1, ServerState.offersTo(server, "p2"));
    }
}
