/*
 * Drives the dashboard of MainActivity against the game server set up in GameServerTest: each test
 * signs in a guest, opens the screen, acts on it, then checks the views and the player's state as
 * the server reports it. Each test sets token before openDashboard, since self reads the server
 * under that token. The activity is kept in a field so the view helpers can search it. A purchase
 * opens a confirmation MaterialDialog whose positive button sends it, then waitFor pumps the main
 * looper until the reply shows as a toast, a dialog or new text.
 */
package com.torrifen.app;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.torrifen.app.activities.BankActivity;
import com.torrifen.app.activities.MainActivity;
import com.torrifen.app.activities.MainScreen;
import com.torrifen.app.foo.bar.PrefKey;
import com.torrifen.app.foo.bar.Preferences;
import com.torrifen.app.mainviews.DashboardViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DashboardTest extends GameServerTest {

    private MainActivity activity;
    private String token;

    /**
     * Builds and starts MainActivity and returns only once the cash balance has text, which marks
     * the dashboard's first load as done; the tests' later view lookups depend on that.
     */
    private MainActivity openDashboard() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView cash = (TextView) activity.findViewById(R.id.dashboard_cash_balance);
                return cash != null && cash.getText().length() > 0;
            }
        });
        return activity;
    }

    /**
     * Reads the text of a TextView in the current activity; an id not found there ends in a
     * NullPointerException.
     */
    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads one whole-number field of the player from the server under the current test's token,
     * such as section "statement" and field "coins", so checks see the server's state and not only
     * the screen's.
     */
    private long self(String section, String field) throws Exception {
        return call("GET", "v1/players/self", token).getAsJsonObject("response").getAsJsonObject(section).get(field).getAsLong();
    }

    /**
     * The dialog shown most recently, cast without a check; used right after a click that is
     * expected to open a MaterialDialog.
     */
    private static MaterialDialog latestDialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Waits for a dialog whose title is the given string resource as the activity resolves it.
     */
    private void waitForDialog(int titleRes) throws Exception {
        waitForTitle(activity.getString(titleRes));
    }

    @Test
    public void thePagesShowThePlayerAndANewGuestTheTutorial() throws Exception {
        // A fresh guest without the tutorial flag, so the tutorial view is expected to be visible.
        token = signInAsGuest();
        openDashboard();
        assertEquals("Guest ", text(R.id.dashboard_profile_name));
        // The new guest's opening balances: 100,000 cash, 50 coins and level 1.
        assertEquals("100,000", text(R.id.dashboard_cash_balance));
        assertEquals("50", text(R.id.coin_balance));
        assertEquals("1", text(R.id.dashboard_level_value));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.turorial).getVisibility());
    }

    @Test
    public void aRisenLevelShowsTheLevelUpDialog() throws Exception {
        token = signInAsGuest();
        // Buying 100 of asset v1 on the server; the check below shows it credits 20 coins on top
        // of the starting 50.
        call("GET", "v1/assets/v1/buy/100", token);
        assertEquals(50 + 20, self("statement", "coins"));
        Preferences.put(PrefKey.TUTORIAL_FINISHED, true);
        // The stored level 1 sits below the level the server now holds, so opening the dashboard
        // is expected to show the level-up dialog.
        Preferences.put(PrefKey.CURRENT_LEVEL, 1L);
        openDashboard();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The start-up message may come before or after it.
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    // Searches every shown dialog, not just the latest, for the title built from
                    // the arguments 2, 20 and "400,000".
                    if (dialog instanceof MaterialDialog && ((MaterialDialog) dialog).getTitleView().getText().toString()
                            .equals(activity.getString(R.string.alert_next_level_title, 2L, 20L, "400,000"))) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Test
    public void aBoostCardBuysTheBoostAndASecondOneIsRefused() throws Exception {
        token = signInPastTutorial();
        openDashboard();
        // Opens the confirmation for the 50% 24-hour boost; its positive button sends the
        // purchase.
        activity.findViewById(R.id.boost_50_24h).performClick();
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        });
        assertEquals("Your rent is boosted by 50% for 24 hours", ShadowToast.getTextOfLatestToast());
        // The boost cost 20 coins: 50 at start, 30 after.
        assertEquals(30, self("statement", "coins"));

        // A second purchase of the same boost is refused and shown as an Ooops dialog with the
        // already-bought text.
        activity.findViewById(R.id.boost_50_24h).performClick();
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        waitForDialog(R.string.alert_title_ooops);
        assertEquals(activity.getString(R.string.alert_boost_already_bought), latestDialog().getContentView().getText().toString());
    }

    @Test
    public void tooFewCoinsForABoostTellsItsPrice() throws Exception {
        token = signInPastTutorial();
        openDashboard();
        // The seven-day boost costs more than the 50 coins a new guest holds; the message names
        // its price of 100.
        activity.findViewById(R.id.boost_50_7_days).performClick();
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        waitForDialog(R.string.alert_title_ooops);
        assertEquals(activity.getString(R.string.alert_message_coins_no_x, 100), latestDialog().getContentView().getText().toString());
    }

    @Test
    public void boostByItemBuysThroughTheBoostPayload() throws Exception {
        token = signInPastTutorial();
        openDashboard();
        // The dashboard view is the first child of the content frame; its presenter is called
        // directly to buy boost item 1 without going through a card.
        DashboardViewPager dashboard = (DashboardViewPager) ((FrameLayout) activity.findViewById(R.id.content)).getChildAt(0);
        dashboard.presenter.boost(1);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.getString(R.string.alert_boost_bought).equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Once the boost is bought, the server holds a boost expiry later than now.
        assertTrue(self("details", "rentBoostExpiry") > System.currentTimeMillis());
    }

    @Test
    public void aRefillButtonFillsTheCashStorage() throws Exception {
        token = signInPastTutorial();
        openDashboard();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The refill buttons sit in a list that makes its rows only when laid out, so each
                // poll lays out the window before looking for a button.
                layout(activity.getWindow().getDecorView());
                return activity.findViewById(R.id.button_title_number) != null;
            }
        });
        // findViewById returns the first match, the first refill row, which takes cash from
        // 100,000 to 150,000 for 5 coins (50 to 45).
        activity.findViewById(R.id.button_title_number).performClick();
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "150,000".equals(text(R.id.dashboard_cash_balance));
            }
        });
        assertEquals(45, self("statement", "coins"));

        // A full refill fills up to the cash limit and no further.
        idleMainLooper();
        layout(activity.getWindow().getDecorView());
        RecyclerView refills = (RecyclerView) activity.findViewById(R.id.refills);
        // The third row is the full refill; its price of 16 coins follows from the 45 before it
        // and the 29 checked after the refused attempt.
        refills.getChildAt(2).findViewById(R.id.button_title_number).performClick();
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "200,000".equals(text(R.id.dashboard_cash_balance));
            }
        });
        // Into a full storage it is refused, and takes no coins.
        idleMainLooper();
        activity.findViewById(R.id.button_title_number).performClick();
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        waitForDialog(R.string.alert_title_ooops);
        assertEquals("Your cash storage is full", latestDialog().getContentView().getText().toString());
        assertEquals(29, self("statement", "coins"));

        // These two server calls change the player's state so that the next refill is refused for
        // its 5-coin price rather than for a full storage.
        call("GET", "v1/assets/v7/buy/1", token);
        call("GET", "v1/players/self/skills/buy/lawyer", token);
        activity.findViewById(R.id.button_title_number).performClick();
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        waitForDialog(R.string.alert_title_ooops);
        assertTrue(latestDialog().getContentView().getText().toString().startsWith("You need 5 coins"));
    }

    @Test
    public void aSkillIsBoughtAndTheDashboardReloads() throws Exception {
        token = signInPastTutorial();
        openDashboard();
        ((ViewPager) activity.findViewById(R.id.dashboard_pager)).setCurrentItem(1);
        // Idles so the second pager page is built before its skill views are looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Searches inside the tycoon skill's own view, as each skill has its own buy-cost view
        // with the same id.
        View buy = activity.findViewById(R.id.dashboard_skill_tycoon).findViewById(R.id.skill_buy_cost);
        buy.performClick();
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The tycoon skill costs 25 of the 50 starting coins; the reloaded dashboard shows
                // the new balance.
                return "25".equals(text(R.id.coin_balance));
            }
        });
        assertEquals(1, call("GET", "v1/players/self", token).getAsJsonObject("response").getAsJsonObject("details")
                .getAsJsonObject("skills").get("tycoon").getAsInt());
    }

    @Test
    public void buyCoinsOpensTheBank() throws Exception {
        token = signInPastTutorial();
        openDashboard();
        activity.findViewById(R.id.dashboard_button_buy_coins).performClick();
        // Robolectric records the started intent instead of starting it, so the bank is built from
        // that intent by hand.
        Intent bank = shadowOf(activity).getNextStartedActivity();
        assertEquals(BankActivity.class.getName(), bank.getComponent().getClassName());
        BankActivity bankActivity = Robolectric.buildActivity(BankActivity.class, bank).setup().get();
        // Waits until the bank's list holds 11 rows.
        waitForRows((RecyclerView) bankActivity.findViewById(R.id.recycler), 11);
    }

    @Test
    public void theDashboardOpenedAgainShowsItsPages() throws Exception {
        token = signInPastTutorial();
        openDashboard();
        // Going to the bank and back builds the dashboard again from the navigation; its pages
        // must fill again, shown by the cash balance and the tycoon skill's label.
        open(activity, MainScreen.BANK);
        View dashboard = open(activity, MainScreen.DASHBOARD);
        waitForText(dashboard, "100,000");
        assertTrue(texts(dashboard).contains(activity.getString(R.string.dashboard_skill_tycoon)));
    }
}
