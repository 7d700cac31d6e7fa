/*
 * Checks how the app reacts to failures: a token the server rejects, a skill purchase refused for
 * lack of coins, and how ErrorHandler reads errors that did or did not come from the server. The
 * first two run MainActivity against the server from GameServerTest; the last builds Retrofit
 * errors by hand and needs no server.
 */
package com.torrifen.app;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.torrifen.app.activities.BankActivity;
import com.torrifen.app.activities.MainActivity;
import com.torrifen.app.foo.bar.ErrorHandler;
import com.torrifen.app.foo.bar.PrefKey;
import com.torrifen.app.foo.bar.Preferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.Callable;

import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ErrorsTest extends GameServerTest {

    @Test
    public void anUnknownTokenShowsTheAuthenticationErrorAndDropsIt() throws Exception {
        // A token the server doesn't know, stored before start so the first request fails
        // authentication.
        Preferences.put(PrefKey.AUTH_TOKEN, "nobody");
        Preferences.put(PrefKey.IS_GUEST_ACCOUNT, true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MaterialDialog dialog = waitForTitle(activity.getString(R.string.alert_title_authentication_error));
        // Confirming the dialog must clear both the stored token and the guest flag.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(null, Preferences.getString(PrefKey.AUTH_TOKEN));
        assertFalse(Preferences.getBoolean(PrefKey.IS_GUEST_ACCOUNT));
    }

    @Test
    public void tooFewCoinsOffersTheBank() throws Exception {
        String token = signInPastTutorial();
        // Two lawyer skills spend the guest's coins, so the skill purchase below is refused.
        call("GET", "v1/players/self/skills/buy/lawyer", token);
        call("GET", "v1/players/self/skills/buy/lawyer", token);
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.dashboard_pager)).setCurrentItem(1);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View buy = activity.findViewById(R.id.skill_buy_cost);
                // Waits until the first buy button carries its cost tag, which marks the skill
                // data as loaded and the button ready to open its confirmation.
                return buy != null && buy.getTag(R.string.cost_tag) != null;
            }
        });
        activity.findViewById(R.id.skill_buy_cost).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        MaterialDialog offer = waitForTitle(activity.getString(R.string.alert_title_ooops));
        assertEquals(activity.getString(R.string.alert_message_not_enough_coins), offer.getContentView().getText().toString());

        // The Ooops dialog's positive button leads to the bank.
        offer.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(BankActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onlyServerRepliesCarryAnErrorBody() throws Exception {
        // A network error has no response, so ErrorHandler does not count it as a server error,
        // yet getErrorBody still returns a body whose meta holds the " - " code.
        RetrofitError offline = RetrofitError.networkError("http://127.0.0.1/", new IOException("down"));
        assertFalse(ErrorHandler.isServerError(offline));
        assertEquals(" - ", ErrorHandler.getErrorBody(offline).getMeta().getLandlordErrorCode());

        // A 500 reply with an HTML body instead of JSON counts as a server error, and its
        // unreadable body yields the same " - " code.
        Response garbled = new Response("http://127.0.0.1/", 500, "Error", Collections.<Header>emptyList(),
                new TypedByteArray("text/html", "<html>".getBytes("UTF-8")));
        RetrofitError serverError = RetrofitError.httpError("http://127.0.0.1/", garbled, null, null);
        assertTrue(ErrorHandler.isServerError(serverError));
        assertEquals(" - ", ErrorHandler.getErrorBody(serverError).getMeta().getLandlordErrorCode());
    }
}
