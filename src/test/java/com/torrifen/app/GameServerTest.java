package com.torrifen.app;

import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torrifen.app.activities.MainActivity;
import com.torrifen.app.activities.MainScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.android.vending.billing.PlayBillingService;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torrifen.app.foo.bar.PrefKey;
import com.torrifen.app.foo.bar.Preferences;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import server.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that run the app against the stand-in game server. One server serves the
 * whole run, since the app builds its REST adapter once.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameServerTest {

    static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty(AppController.ENDPOINT_PROPERTY, server.getEndpoint());
        }
    }

    /**
     * Binds the billing stand-in, unpaid, where the app looks for Google Play's billing service.
     */
    @Before
    public void bindBilling() {
        bindBilling(new PlayBillingService().onBind(null));
    }

    protected static void bindBilling(IBinder billing) {
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", PlayBillingService.class.getName()), billing);
    }

    /**
     * Runs what the test left queued, such as ButterKnife re-enabling clicks after one, which
     * would otherwise stay off for the next test.
     */
    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Calls the stand-in server as the app would, for a test's setup; returns the reply.
     */
    protected static JsonObject call(String method, String path, String token) throws Exception {
        return call(method, path, token, null);
    }

    protected static JsonObject call(String method, String path, String token, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getEndpoint() + path).openConnection();
        connection.setRequestMethod(method);
        if (token != null) {
            connection.setRequestProperty("x-fs-token", token);
        }
        if (body != null) {
            connection.setDoOutput(true);
            connection.getOutputStream().write(body.getBytes("UTF-8"));
        }
        boolean ok = connection.getResponseCode() < 400;
        return new JsonParser().parse(new InputStreamReader(ok ? connection.getInputStream() : connection.getErrorStream(), "UTF-8"))
                .getAsJsonObject();
    }

    /**
     * Registers a new guest on the server and saves the account as the app does.
     */
    protected static String signInAsGuest() throws Exception {
        JsonObject guest = call("POST", "v1/register_anonymous", null).getAsJsonObject("response");
        String token = guest.get("anonymousToken").getAsString();
        Preferences.put(PrefKey.AUTH_TOKEN, token);
        Preferences.put(PrefKey.PLAYER_ID, guest.getAsJsonObject("details").get("id").getAsString());
        Preferences.put(PrefKey.IS_GUEST_ACCOUNT, true);
        return token;
    }

    /**
     * Signs in as a new guest who has been through the tutorial; returns the token.
     */
    protected static String signInPastTutorial() throws Exception {
        String token = signInAsGuest();
        Preferences.put(PrefKey.TUTORIAL_FINISHED, true);
        return token;
    }

    /**
     * The player's coins as the server holds them.
     */
    protected static long coins(String token) throws Exception {
        return call("GET", "v1/players/self", token).getAsJsonObject("response").getAsJsonObject("statement").get("coins").getAsLong();
    }

    /**
     * Runs the main looper until the condition holds, for at most ten seconds.
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("Timed out waiting");
    }

    /**
     * Starts the main screen and opens the given screen from its navigation; returns that screen.
     */
    protected static View open(MainActivity main, MainScreen screen) {
        shadowOf((ListView) main.findViewById(R.id.navigation)).performItemClick(screen.ordinal());
        return ((FrameLayout) main.findViewById(R.id.content)).getChildAt(0);
    }

    protected static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Waits until the list holds the given number of rows, then lays it out.
     */
    protected static void waitForRows(final RecyclerView recycler, final int rows) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return recycler.getAdapter() != null && recycler.getAdapter().getItemCount() == rows;
            }
        });
        layout(recycler);
    }

    /**
     * Waits until the text shows under the view, laying it out each time; returns all its texts.
     */
    protected static List<String> waitForText(final View view, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                layout(view);
                return texts(view).contains(text);
            }
        });
        return texts(view);
    }

    /**
     * The laid-out row of the list whose texts hold the given one.
     */
    protected static View rowWith(RecyclerView recycler, String text) {
        for (int i = 0; i < recycler.getChildCount(); i++) {
            if (texts(recycler.getChildAt(i)).contains(text)) {
                return recycler.getChildAt(i);
            }
        }
        throw new AssertionError(text);
    }

    protected static MaterialDialog waitForDialog() throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog instanceof MaterialDialog && dialog.isShowing();
            }
        });
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Waits for a dialog with the given title; returns it.
     */
    protected static MaterialDialog waitForTitle(final String title) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog instanceof MaterialDialog && dialog.isShowing()
                        && title.equals(((MaterialDialog) dialog).getTitleView().getText().toString());
            }
        });
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Lays the view out at phone size, so lists make their rows.
     */
    protected static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 8000);
    }

    /**
     * Every text shown under the view, in order.
     */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
