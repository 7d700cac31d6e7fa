/*
 * Robolectric tests for the social screens of the main activity: leaderboards, adding friends,
 * invites and referral codes, the activity feed, announcements and the about page. Each test signs
 * in past the tutorial, starts the main activity and dismisses the dialog that appears at start,
 * then switches screens with open. Server state is changed through direct API calls or ServerState
 * helpers, and outgoing intents are checked through the shadow activity instead of being launched.
 * EventBus posts drive reloads of the feed.
 */
package com.torrifen.app;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torrifen.app.activities.AddFriendsActivity;
import com.torrifen.app.activities.MainActivity;
import com.torrifen.app.activities.MainScreen;
import com.torrifen.app.activities.PlayersPortfolioActivity;
import com.torrifen.app.activities.WebViewActivity;
import com.torrifen.app.backend.models.Announcement;
import com.torrifen.app.foo.bar.ActivityEvent;
import com.torrifen.app.foo.bar.AppInfo;
import com.torrifen.app.foo.bar.Intents;
import com.torrifen.app.foo.bar.PrefKey;
import com.torrifen.app.foo.bar.Preferences;
import com.torrifen.app.mainviews.AnnouncementView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Arrays;
import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;
import server.ServerState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SocialTest extends GameServerTest {

    private String token;
    private MainActivity main;

    @Before
    public void signIn() throws Exception {
        // The token is kept for direct server calls. A dialog shows when main starts; dismissing
        // it first keeps it from being mistaken for a dialog a test expects later.
        token = signInPastTutorial();
        main = startMain();
        waitForDialog().dismiss();
    }

    /**
     * Types a code into the invite screen, presses redeem and returns the text of the dialog that
     * answers it. The looper is idled before so earlier work is done, and after dismissal so the
     * next redeem starts with no dialog and nothing queued; invitesCopyShareAndRedeemCodes chains
     * five calls in a row on this.
     */
    private String redeem(View invite, String code) throws Exception {
        idleMainLooper();
        ((EditText) invite.findViewById(R.id.redeem_code)).setText(code);
        invite.findViewById(R.id.redeem_button).performClick();
        String text = waitForDialog().getContentView().getText().toString();
        waitForDialog().dismiss();
        idleMainLooper();
        return text;
    }

    @Test
    public void theLeaderboardsRankFriendsAndTheWorldAndOpenAPlayer() throws Exception {
        // Makes p1 a friend on the server before the board loads, so Ada Stone is in the friends
        // ranking.
        call("GET", "v1/competitors/add/p1", token);
        View board = open(main, MainScreen.LEADER_BOARD);
        final RecyclerView friends = (RecyclerView) board.findViewById(R.id.friends_ranking).findViewById(R.id.recycler);
        waitForText(friends, "Ada Stone");
        rowWith(friends, "Ada Stone").performClick();
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayersPortfolioActivity.class.getName(), profile.getComponent().getClassName());

        // Removal goes through the profile's menu; the board then drops the player while staying
        // open.
        Robolectric.buildActivity(PlayersPortfolioActivity.class, profile).setup().get()
                .onOptionsItemSelected(new RoboMenuItem(R.id.remove_friend));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !texts(friends).contains("Ada Stone");
            }
        });

        board.findViewById(R.id.add_friend).performClick();
        ShadowActivity.IntentForResult add = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(AddFriendsActivity.class.getName(), add.intent.getComponent().getClassName());
        // p3 is added on the server while the add screen stands unbuilt; the OK result then makes
        // the board reload and show Cleo Marsh.
        call("GET", "v1/competitors/add/p3", token);
        shadowOf(main).receiveResult(add.intent, Activity.RESULT_OK, null);
        waitForText(friends, "Cleo Marsh");

        idleMainLooper();
        // The first four texts on the board are the tab labels, in this order.
        assertEquals(Arrays.asList("Friends", "Local", "National", "World"), texts(board).subList(0, 4));
        board.findViewById(R.id.tab_world).performClick();
        RecyclerView world = (RecyclerView) board.findViewById(R.id.selectable_ranking).findViewById(R.id.recycler);
        waitForText(world, "Cleo Marsh");
        // Switching to the World tab hides the friends ranking and shows the selectable ranking in
        // its place.
        assertEquals(View.GONE, board.findViewById(R.id.friends_ranking).getVisibility());
        rowWith(world, "Cleo Marsh").performClick();
        // A row for a player who is already a friend opens the profile with FRIEND set to true.
        assertEquals(Boolean.TRUE, shadowOf(main).getNextStartedActivity().getSerializableExtra("FRIEND"));
    }

    @Test
    public void addFriendsSearchesByNameAndAddsOne() throws Exception {
        AddFriendsActivity activity = Robolectric.buildActivity(AddFriendsActivity.class).setup().get();
        EditText query = (EditText) activity.findViewById(R.id.buyvenues_search_text);
        query.setText("Ad");
        // Enter with "Ad" sets an error on the field; two characters are too short here, while
        // "Ada" with three is accepted below.
        query.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals(activity.getString(R.string.alert_search_terms_too_short), query.getError().toString());

        query.setText("Ada");
        // A full key press, down then up, runs the search, and the query text stays in the field.
        query.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        query.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("Ada", query.getText().toString());
        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler);
        waitForText(recycler, "Ada Stone");
        rowWith(recycler, "Ada Stone").findViewById(R.id.add_friend).performClick();
        assertEquals(activity.getString(R.string.alert_message_friend_added_x, "Ada Stone"),
                waitForDialog().getContentView().getText().toString());
        assertTrue(call("GET", "v1/competitors/competition", token).toString().contains("Ada"));
        // Adding a friend sets RESULT_OK, which is what the board waits for to reload.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void invitesCopyShareAndRedeemCodes() throws Exception {
        // Installs a fake messenger package so the share row offers exactly one app, found at
        // child index 0.
        PackageInfo messenger = new PackageInfo();
        messenger.packageName = "com.viber.voip";
        messenger.applicationInfo = new ApplicationInfo();
        messenger.applicationInfo.packageName = messenger.packageName;
        messenger.applicationInfo.name = "Messenger";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(messenger);
        // The player's referral code is read from the server to compare against what the invite
        // screen shows.
        String code = call("GET", "v1/players/self", token).getAsJsonObject("response").getAsJsonObject("details").get("referralCode").getAsString();
        final View invite = open(main, MainScreen.INVITE_FRIENDS);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The code loads asynchronously, so the field is polled until it has text.
                return ((TextView) invite.findViewById(R.id.promotion_code)).getText().length() > 0;
            }
        });
        assertEquals(code, ((TextView) invite.findViewById(R.id.promotion_code)).getText().toString());

        invite.findViewById(R.id.copy_code).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(main.getString(R.string.alert_message_code_copied), ShadowToast.getTextOfLatestToast());

        ((LinearLayout) invite.findViewById(R.id.share_apps)).getChildAt(0).performClick();
        // Clicking the first share app must send the code as plain text to that package only.
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.viber.voip", share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(code));

        // Each redeem below depends on the one before: a bad code and an empty one are rejected,
        // ADA100 is then accepted, the same code again is refused as already used, and BEN200 is
        // refused because a code has already been redeemed.
        assertEquals("That code is not valid", redeem(invite, "NOPE"));
        assertEquals("That code is not valid", redeem(invite, ""));
        assertEquals(main.getString(R.string.alert_message_code_redeem_successful), redeem(invite, "ADA100"));
        assertEquals(main.getString(R.string.alert_message_code_redeemed), redeem(invite, "ADA100"));
        assertEquals(main.getString(R.string.alert_message_code_redeem_already_done), redeem(invite, "BEN200"));
    }

    @Test
    public void theActivityListsWhatHappenedAndAnEventLoadsFromItsTime() throws Exception {
        final RecyclerView recycler = (RecyclerView) open(main, MainScreen.ACTIVITY).findViewById(R.id.recycler);
        waitForText(recycler, "Put 10% of Harbour Cafe up for auction");
        // Loads the feed from one hour before now (60 * 60 * 1000 ms = 3,600,000 ms); only one row
        // remains, and it is not the auction entry.
        EventBus.getDefault().post(new ActivityEvent(System.currentTimeMillis() - 60 * 60 * 1000));
        waitForRows(recycler, 1);
        assertFalse(texts(recycler).contains("Put 10% of Harbour Cafe up for auction"));
    }

    @Test
    public void theAnnouncementsShowTheirMessagesAndALinkOpensTheBrowser() throws Exception {
        View announcements = open(main, MainScreen.ANNOUNCEMENTS);
        RecyclerView recycler = (RecyclerView) announcements.findViewById(R.id.recycler);
        waitForText(recycler, "Rent boosts are half price this weekend.");
        // Rows bound again keep their links.
        recycler.getAdapter().notifyDataSetChanged();
        layout(recycler);
        // The row is located by its text, not its position, since the adapter order is not what
        // the test checks.
        TextView message = (TextView) rowWith(recycler, "New upgrades are in the catalogue.").findViewById(R.id.message_text_view);
        assertTrue(((TextView) rowWith(recycler, "New upgrades are in the catalogue.").findViewById(R.id.date)).getText().length() > 0);
        // The first URL span in the message; clicking it must start a view intent for that
        // address.
        URLSpan link = ((Spanned) message.getText()).getSpans(0, message.length(), URLSpan.class)[0];
        link.onClick(message);
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://support.example/upgrades", browser.getDataString());

        // A row bound to an announcement without a message shows none.
        ((AnnouncementView) announcements).setAnnouncements(Arrays.asList(new Gson().fromJson("{\"message\":\"\",\"created\":1}", Announcement.class),
                new Gson().fromJson("{\"message\":\"Hello\",\"created\":1}", Announcement.class)));
        layout(recycler);
        assertEquals("", ((TextView) recycler.getChildAt(0).findViewById(R.id.message_text_view)).getText().toString());
    }

    @Test
    public void withoutAnnouncementsTheEmptyTextShows() throws Exception {
        // Swaps in an empty list and restores the held one in finally, so later tests get the
        // announcements back even if the wait fails.
        List<JsonObject> held = ServerState.swapAnnouncements(server, new ArrayList<JsonObject>());
        try {
            waitForText(open(main, MainScreen.ANNOUNCEMENTS), main.getString(R.string.message_announcements_empty));
        } finally {
            ServerState.swapAnnouncements(server, held);
        }
    }

    @Test
    public void aboutShowsTheVersionAndOpensFeedbackAndTheWebPage() throws Exception {
        View about = open(main, MainScreen.ABOUT);
        // The version string shown must match AppInfo.VERSION, and the package's versionName must
        // match it too.
        assertEquals(main.getString(R.string.about_version, AppInfo.VERSION), ((TextView) about.findViewById(R.id.about_version)).getText().toString());
        assertEquals(AppInfo.VERSION, main.getPackageManager().getPackageInfo(main.getPackageName(), 0).versionName);
        about.findViewById(R.id.about_feedback).performClick();
        // Feedback goes out as a SENDTO intent.
        assertEquals(Intent.ACTION_SENDTO, shadowOf(main).getNextStartedActivity().getAction());
        // Idling before the second click lets work from the first click finish first.
        idleMainLooper();
        about.findViewById(R.id.about_web_page).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The web page opens in the in-app WebViewActivity with the URL from resources as an
        // extra.
        assertEquals(main.getString(R.string.about_web_page_url), web.getStringExtra(Intents.EXTRA_WEB_VIEW_URI));
    }
}
