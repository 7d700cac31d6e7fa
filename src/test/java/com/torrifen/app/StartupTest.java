/*
 * Tests what the app shows at startup for a player signed in past the tutorial: the startup info
 * dialog, the upgrade prompt when the server announces a newer release, and the lottery gamble
 * screen. ServerState sets up each server-side case before MainActivity starts. The checks compare
 * what the app stored in Preferences with what call reads back from the server.
 */
package com.torrifen.app;

import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torrifen.app.activities.GambleActivity;
import com.torrifen.app.activities.MainActivity;
import com.torrifen.app.foo.bar.GainedIconsView;
import com.torrifen.app.foo.bar.MoneyFormatter;
import com.torrifen.app.foo.bar.PrefKey;
import com.torrifen.app.foo.bar.Preferences;
import com.torrifen.app.mainviews.FailCoinGambleView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import server.ServerState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartupTest extends GameServerTest {

    private String token;

    /**
     * Runs before each test, so every test starts signed in, with the token kept for server calls.
     */
    @Before
    public void signIn() throws Exception {
        token = signInPastTutorial();
    }

    @Test
    public void theStartupInfoShowsTheImportantMessageAndStoresTheListVersions() throws Exception {
        MainActivity main = startMain();
        MaterialDialog dialog = waitForDialog();
        assertEquals("Welcome", dialog.getTitleView().getText().toString());
        assertEquals("The property market is open.", dialog.getContentView().getText().toString());
        // The upgrades version stored locally must equal the one the startup endpoint reports.
        assertEquals(call("GET", "v1/info/startup", token).getAsJsonObject("response").get("upgradesVersion").getAsLong(),
                Preferences.getLong(PrefKey.UPGRADES_VERSION));
        // Only the dialog appears, and no activity has been started.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aNewerServerAsksForTheUpgradeInstead() throws Exception {
        // The server announces release 1.3, and the finally block undoes that even when an
        // assertion fails.
        ServerState.releaseVersion(server, 1.3f, "Version 1.3 is out");
        try {
            MainActivity main = startMain();
            MaterialDialog dialog = waitForDialog();
            assertEquals(main.getString(R.string.alert_title_upgrade), dialog.getTitleView().getText().toString());
            assertEquals("Version 1.3 is out", dialog.getContentView().getText().toString());
        } finally {
            ServerState.releaseVersion(server, null, null);
        }
    }

    @Test
    public void aLotteryResultOpensTheGambleScreenWhereCoinsAreWonThenLost() throws Exception {
        // Records a lottery result for this player that the assertion below reads as a 30-coin
        // win.
        ServerState.drawLottery(server, Preferences.getString(PrefKey.PLAYER_ID), true, 30);
        final MainActivity main = startMain();
        waitForDialog();
        Intent gamble = shadowOf(main).getNextStartedActivity();
        assertEquals(GambleActivity.class.getName(), gamble.getComponent().getClassName());

        GambleActivity activity = Robolectric.buildActivity(GambleActivity.class, gamble).setup().get();
        assertEquals(activity.getString(R.string.gamble_lottery_won, MoneyFormatter.formatCoins(30)),
                ((TextView) activity.findViewById(R.id.lottery_result)).getText().toString());

        final FrameLayout outcome = (FrameLayout) activity.findViewById(R.id.gamble_outcome);
        long before = coins(token);
        // Seeding the stored balance with the server's value lets the checks below compare the
        // app's update with the server after each play.
        Preferences.put(PrefKey.PLAYER_COIN_BALANCE, before);
        activity.findViewById(R.id.gamble_button).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return outcome.getChildCount() == 1;
            }
        });
        assertTrue(outcome.getChildAt(0) instanceof GainedIconsView);
        assertEquals(coins(token), Preferences.getLong(PrefKey.PLAYER_COIN_BALANCE));
        assertTrue(coins(token) > before);

        // Pending main-thread work runs before the second play.
        idleMainLooper();
        activity.findViewById(R.id.gamble_button).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The frame still holds the first play's view, so the wait also requires that
                // child to be something other than GainedIconsView.
                return outcome.getChildCount() == 1 && !(outcome.getChildAt(0) instanceof GainedIconsView);
            }
        });
        assertTrue(outcome.getChildAt(0) instanceof FailCoinGambleView);
        assertEquals(coins(token), Preferences.getLong(PrefKey.PLAYER_COIN_BALANCE));
        // The loss must bring the balance back to at most the starting amount.
        assertFalse(coins(token) > before);
    }
}
