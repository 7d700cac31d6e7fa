/*
 * End-to-end tests of the sign-in screen and the tutorial, run under Robolectric against the game
 * server that GameServerTest provides. Activities are built by hand and their views clicked, and
 * the results of activities started for result are fed back with receiveResult. The checks then
 * read Preferences and query the server through call. A sign-in counts as done once the signing-in
 * MainActivity is finishing. Any next activity exists only as an Intent recorded by its shadow, so
 * it must be built explicitly before the flow can go on. The tutorial test walks the buy,
 * portfolio and upgrade screens in the order that each tutorial step expects.
 */
package com.torrifen.app;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.login.LoginManager;
import com.foursquare.android.nativeoauth.FoursquareOAuth;
import com.torrifen.app.activities.AssetsBuyTimerActivity;
import com.torrifen.app.activities.AssetsUpgradeActivity;
import com.torrifen.app.activities.AssetsValuationActivity;
import com.torrifen.app.activities.MainActivity;
import com.torrifen.app.activities.MainScreen;
import com.torrifen.app.activities.PortfolioDetailsActivity;
import com.torrifen.app.foo.bar.PrefKey;
import com.torrifen.app.foo.bar.Preferences;
import com.torrifen.app.mainviews.BuyPropertiesView;
import com.torrifen.app.mainviews.DashboardViewPager;
import com.torrifen.app.mainviews.PortfolioView;
import com.torrifen.app.mainviews.RegisterView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends GameServerTest {

    /**
     * Waits through the inherited waitFor until the activity has called finish, which these tests
     * treat as the end of a sign-in or a skip.
     */
    private static void waitUntilFinishing(final Activity activity) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    @Test
    public void guestSignUpSavesTheAccountAndOpensTheDashboard() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FrameLayout content = (FrameLayout) activity.findViewById(R.id.content);
        // A freshly built MainActivity here shows RegisterView as the content frame's first child.
        assertTrue(content.getChildAt(0) instanceof RegisterView);

        activity.findViewById(R.id.sign_up_guest).performClick();
        // The guest button asks for confirmation first, and the dialog's positive action is what
        // starts the sign-up.
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        waitUntilFinishing(activity);

        assertNotNull(Preferences.getString(PrefKey.AUTH_TOKEN));
        assertTrue(Preferences.getBoolean(PrefKey.IS_GUEST_ACCOUNT));
        // The next MainActivity is not launched automatically, so it is built from the recorded
        // intent; with a stored token it shows the dashboard.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(((FrameLayout) main.findViewById(R.id.content)).getChildAt(0) instanceof DashboardViewPager);
    }

    @Test
    public void facebookSignInPassesItsResultToTheCallbackManager() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.connect_facebook).performClick();
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        // Facebook login is started for result under LoginManager's request code, and
        // receiveResult then delivers a faked access token back through onActivityResult.
        assertEquals(LoginManager.REQUEST_CODE, login.requestCode);

        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK,
                new Intent().putExtra(LoginManager.EXTRA_ACCESS_TOKEN, "fb:Dana"));
        waitUntilFinishing(activity);

        assertEquals("fb:Dana", Preferences.getString(PrefKey.AUTH_TOKEN));
        // The stored token must also be accepted by the server, whose self endpoint resolves it to
        // the expected player.
        assertEquals("Dana", call("GET", "v1/players/self", "fb:Dana").getAsJsonObject("response")
                .getAsJsonObject("details").get("firstName").getAsString());
    }

    @Test
    public void googleSignInTurnsThePickedAccountIntoATokenEvent() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.connect_google).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // The account picker runs under request code 1000, and the picked account name is stored
        // as the token with a google: prefix, as asserted below.
        assertEquals(1000, picker.requestCode);

        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "eve@example.com"));
        waitUntilFinishing(activity);

        assertEquals("google:eve@example.com", Preferences.getString(PrefKey.AUTH_TOKEN));
    }

    @Test
    public void foursquareSignInExchangesTheCodeForAToken() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.connect_forsquare).performClick();
        ShadowActivity.IntentForResult connect = shadowOf(activity).getNextStartedActivityForResult();
        // Foursquare sign-in takes two round trips, and in the first the connect activity, under
        // request code 2, returns an authorization code.
        assertEquals(2, connect.requestCode);
        shadowOf(activity).receiveResult(connect.intent, Activity.RESULT_OK,
                new Intent().putExtra(FoursquareOAuth.EXTRA_AUTH_CODE, "code-1"));

        // Only after the first result arrives does the app start the exchange, under request code
        // 3, carrying that same code; the exchange's result supplies the access token that gets
        // stored.
        ShadowActivity.IntentForResult exchange = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(3, exchange.requestCode);
        assertEquals("code-1", exchange.intent.getStringExtra(FoursquareOAuth.EXTRA_AUTH_CODE));
        shadowOf(activity).receiveResult(exchange.intent, Activity.RESULT_OK,
                new Intent().putExtra(FoursquareOAuth.EXTRA_ACCESS_TOKEN, "fs:Finn"));
        waitUntilFinishing(activity);

        assertEquals("fs:Finn", Preferences.getString(PrefKey.AUTH_TOKEN));
    }

    @Test
    public void aGuestMigratesToASocialAccountFromTheMainScreenAndKeepsItsHoldings() throws Exception {
        String guestToken = signInPastTutorial();
        String guestId = Preferences.getString(PrefKey.PLAYER_ID);
        // Buying one asset directly on the server as the guest gives a holding that must still be
        // there after the migration.
        call("GET", "v1/assets/v6/buy/1", guestToken);

        MainActivity activity = startMain();
        // onCreateOptionsMenu fills the RoboMenu so that findItem can return the register_migrate
        // item, which is then passed to onOptionsItemSelected.
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.findItem(R.id.register_migrate));
        assertTrue(screen(activity) instanceof RegisterView);
        // Migrating reuses RegisterView with the guest sign-up hidden.
        assertFalse(activity.findViewById(R.id.sign_up_guest).isShown());
        activity.findViewById(R.id.connect_facebook).performClick();
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK,
                new Intent().putExtra(LoginManager.EXTRA_ACCESS_TOKEN, "fb:Gus"));
        waitUntilFinishing(activity);

        // After migration the social token resolves to the same player id, the one property bought
        // as a guest is still in the portfolio, and the stored guest flag is cleared.
        assertEquals(guestId, call("GET", "v1/players/self", "fb:Gus").getAsJsonObject("response")
                .getAsJsonObject("details").get("id").getAsString());
        assertEquals(1, call("GET", "v1/players/self/portfolio", "fb:Gus").getAsJsonObject("response")
                .getAsJsonArray("properties").size());
        assertFalse(Preferences.getBoolean(PrefKey.IS_GUEST_ACCOUNT));
    }

    /**
     * Returns the current main screen, the content frame's first child; callers ask again after
     * each step because navigation replaces that child.
     */
    private static View screen(MainActivity main) {
        return ((FrameLayout) main.findViewById(R.id.content)).getChildAt(0);
    }

    /**
     * Lays the screen out through the inherited layout helper before looking up its tutorial
     * overlay by the turorial id.
     */
    private static View tutorialOf(View screen) throws Exception {
        layout(screen);
        return screen.findViewById(R.id.turorial);
    }

    @Test
    public void aNewGuestFollowsTheTutorialToItsEnd() throws Exception {
        String token = signInAsGuest();
        NearbyTest.setLocation(NearbyTest.LAT, NearbyTest.LNG);
        final MainActivity main = startMain();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Preferences.getLong(PrefKey.CASH_BALANCE) > 0;
            }
        });
        // The dashboard's tutorial button moves main to BuyPropertiesView, whose own tutorial must
        // be showing.
        tutorialOf(screen(main)).findViewById(R.id.tutorialButton).performClick();

        // Buying: the nearby list, the valuation and the paperwork's free finish.
        assertTrue(screen(main) instanceof BuyPropertiesView);
        View nearbyTutorial = tutorialOf(screen(main));
        assertEquals(View.VISIBLE, nearbyTutorial.getVisibility());
        nearbyTutorial.findViewById(R.id.tutorialButton).performClick();
        RecyclerView nearby = (RecyclerView) screen(main).findViewById(R.id.recycler);
        waitForText(nearby, "Print Studio");
        rowWith(nearby, "Print Studio").performClick();
        // Tapping a row starts the valuation for result, and the intent is kept so the activity
        // can be rebuilt after the tutorial ends.
        Intent valuationIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        final AssetsValuationActivity valuation = Robolectric.buildActivity(AssetsValuationActivity.class,
                valuationIntent).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return valuation.findViewById(R.id.button_buy).isEnabled();
            }
        });
        valuation.findViewById(R.id.button_buy).performClick();
        // Buying is asynchronous, so the timer activity is only peeked, not consumed, until it
        // appears, and the next line then takes it for real.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(valuation).peekNextStartedActivityForResult() != null;
            }
        });
        Intent timerIntent = shadowOf(valuation).getNextStartedActivityForResult().intent;
        AssetsBuyTimerActivity timer = Robolectric.buildActivity(AssetsBuyTimerActivity.class, timerIntent).setup().get();
        timer.findViewById(R.id.turorial).findViewById(R.id.tutorialButton).performClick();
        // The timer's tutorial button sets its result; forwarding that code and intent to the
        // valuation by hand makes the valuation finish and main switch to PortfolioView.
        shadowOf(valuation).receiveResult(timerIntent, shadowOf(timer).getResultCode(), shadowOf(timer).getResultIntent());
        assertTrue(valuation.isFinishing());

        // The portfolio, the details and the upgrade.
        assertTrue(screen(main) instanceof PortfolioView);
        // Runs posted main-thread work so the portfolio screen is settled before its tutorial is
        // read.
        idleMainLooper();
        View portfolioTutorial = tutorialOf(screen(main));
        portfolioTutorial.findViewById(R.id.tutorialButton).performClick();
        assertEquals(View.GONE, portfolioTutorial.getVisibility());
        final RecyclerView portfolio = (RecyclerView) screen(main).findViewById(R.id.recycler);
        waitForRows(portfolio, 1);
        portfolio.getChildAt(0).performClick();
        Intent detailsIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        // The controller is kept so that the details activity can be paused and resumed after the
        // upgrade is bought.
        ActivityController<PortfolioDetailsActivity> controller = Robolectric.buildActivity(PortfolioDetailsActivity.class,
                detailsIntent).setup();
        PortfolioDetailsActivity details = controller.get();
        details.findViewById(R.id.turorial).findViewById(R.id.tutorialButton).performClick();
        // ButterKnife takes one click per frame.
        idleMainLooper();
        details.findViewById(R.id.boost_rent_button).performClick();
        AssetsUpgradeActivity upgrades = Robolectric.buildActivity(AssetsUpgradeActivity.class,
                shadowOf(details).getNextStartedActivityForResult().intent).setup().get();
        final RecyclerView catalogue = (RecyclerView) upgrades.findViewById(R.id.recycler);
        // The catalogue needs three rows before its first upgrade is bought, and the dialog that
        // follows is dismissed.
        waitForRows(catalogue, 3);
        catalogue.getChildAt(0).findViewById(R.id.button_buy_upgrade).performClick();
        waitForDialog().dismiss();
        idleMainLooper();
        // Pausing and resuming the details activity is the step after which main is expected to
        // show the dashboard again.
        controller.pause().resume();

        // Back to the dashboard, whose last step completes the tutorial.
        assertTrue(screen(main) instanceof DashboardViewPager);
        final View dashboardTutorial = tutorialOf(screen(main));
        dashboardTutorial.findViewById(R.id.tutorialButton).performClick();
        // The finished flag is awaited before the overlay and the server's tutorialCompleted field
        // are checked.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Preferences.getBoolean(PrefKey.TUTORIAL_FINISHED);
            }
        });
        assertEquals(View.GONE, dashboardTutorial.getVisibility());
        assertTrue(call("GET", "v1/players/self", token).getAsJsonObject("response").getAsJsonObject("details")
                .get("tutorialCompleted").getAsBoolean());
        // Completion must persist: each listed main screen, and each tutorial activity rebuilt
        // from its saved intent, now shows the overlay as GONE.
        for (MainScreen withTutorial : new MainScreen[]{MainScreen.BUY_PROPERTIES, MainScreen.PORTFOLIO}) {
            assertEquals(View.GONE, tutorialOf(open(main, withTutorial)).getVisibility());
        }
        for (Activity withTutorial : new Activity[]{
                Robolectric.buildActivity(AssetsValuationActivity.class, valuationIntent).setup().get(),
                Robolectric.buildActivity(AssetsBuyTimerActivity.class, timerIntent).setup().get(),
                Robolectric.buildActivity(PortfolioDetailsActivity.class, detailsIntent).setup().get()}) {
            assertEquals(View.GONE, withTutorial.findViewById(R.id.turorial).getVisibility());
        }
    }

    @Test
    public void skippingTheTutorialCompletesItAndReturnsToTheMainScreen() throws Exception {
        String token = signInAsGuest();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicking navigation position 1 is what brings up the skip button in this activity.
        shadowOf((ListView) activity.findViewById(R.id.navigation)).performItemClick(1);
        activity.findViewById(R.id.skipButton).performClick();
        waitUntilFinishing(activity);

        // Skipping must set the finished flag and each per-screen flag; the key's name is the
        // failure message, so a failing flag is identified.
        for (PrefKey key : new PrefKey[]{PrefKey.TUTORIAL_FINISHED, PrefKey.TUTORIAL_DASHBOARD, PrefKey.TUTORIAL_BUY_PROPERTIES,
                PrefKey.TUTORIAL_PORTFOLIO, PrefKey.TUTORIAL_UPGRADED}) {
            assertTrue(key.name(), Preferences.getBoolean(key));
        }
        assertTrue(call("GET", "v1/players/self", token).getAsJsonObject("response").getAsJsonObject("details")
                .get("tutorialCompleted").getAsBoolean());
        // After skipping, MainActivity is started again.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedTutorialSkipGivesTheButtonsBack() throws Exception {
        // A token the server does not know makes the skip request fail.
        Preferences.put(PrefKey.AUTH_TOKEN, "unknown-player");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf((ListView) activity.findViewById(R.id.navigation)).performItemClick(1);
        final View skip = activity.findViewById(R.id.skipButton);
        skip.performClick();
        // The button is disabled while the request runs and enabled again when it fails, leaving
        // the activity open.
        assertFalse(skip.isEnabled());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return skip.isEnabled();
            }
        });
        assertFalse(activity.isFinishing());
    }
}
