/*
 * Robolectric tests of the bank and special-offer screens, run against the game server that the
 * GameServerTest base provides, after signing in past the tutorial. They check the bank's rows and
 * store prices, and that the refresh item empties and reloads the list. They also check that a
 * coin refill asks first and then spends coins, that purchases whose billing fails leave the coin
 * balance alone, and that a saved purchase is sent again at boot. Lists load asynchronously, so
 * every check waits for a row count, a text or a dialog first.
 */
package com.torrifen.app;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.vending.billing.IInAppBillingService;
import com.android.vending.billing.PlayBillingService;
import com.torrifen.app.activities.MainActivity;
import com.torrifen.app.activities.MainScreen;
import com.torrifen.app.activities.SpecialOffersActivity;
import com.torrifen.app.foo.bar.BillingManager;
import com.torrifen.app.foo.bar.MoneyFormatter;
import com.torrifen.app.foo.bar.PrefKey;
import com.torrifen.app.foo.bar.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BankTest extends GameServerTest {

    /**
     * The sign-in token, used for server reads such as coins(token).
     */
    private String token;
    /**
     * Set by open, and directly by the paid-purchase test, so waitForRows knows which list to
     * watch.
     */
    private RecyclerView recycler;

    @Before
    public void signIn() throws Exception {
        token = signInPastTutorial();
    }

    /**
     * Starts the main activity, opens the given screen and blocks until its recycler holds the
     * given number of rows.
     */
    private MainActivity open(MainScreen screen, int rows) throws Exception {
        MainActivity main = startMain();
        recycler = (RecyclerView) open(main, screen).findViewById(R.id.recycler);
        waitForRows(rows);
        return main;
    }

    private void waitForRows(int rows) throws Exception {
        waitForRows(recycler, rows);
    }

    @Test
    public void theBankListsTheBundlesWithTheStorePricesAndTheRefreshReloadsThem() throws Exception {
        // Two headers, six bundles and three refills.
        MainActivity main = open(MainScreen.BANK, 11);
        List<String> texts = texts(recycler);
        // Bundle names, store prices and a refill row all have to appear among the rows' texts.
        assertTrue(texts.containsAll(Arrays.asList("Pile of cash", "$0.99", "$4.99", "Remove ads", "Fill the cash storage by 25%: 50,000 cash")));

        // The refresh item empties the list at once. The empty count is checked before the reload
        // fills the 11 rows again.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.bank_refresh));
        assertEquals(0, recycler.getAdapter().getItemCount());
        waitForRows(11);
    }

    @Test
    public void anUnpaidPurchaseIsToldAndChargesNothing() throws Exception {
        MainActivity main = open(MainScreen.BANK, 11);
        // Read before the tap, so the test can show that no coins moved.
        long coins = coins(token);
        // This test binds no billing stub, and the tap ends in the purchase_service_unavailable
        // dialog.
        rowWith(recycler, "Chest of coins").performClick();
        assertEquals(main.getString(R.string.purchase_service_unavailable), waitForDialog().getContentView().getText().toString());
        assertEquals(coins, coins(token));
    }

    @Test
    public void aRefillAsksFirstThenBuysTheCashWithCoins() throws Exception {
        MainActivity main = open(MainScreen.BANK, 11);
        long coins = coins(token);
        layout(recycler);
        // The refill row is found by its price of 5 coins, and the server balance has to drop by
        // exactly that much.
        rowWith(recycler, MoneyFormatter.formatCoins(5)).performClick();
        waitForDialog().getActionButton(DialogAction.POSITIVE).performClick();
        // Polls the server until the balance is exactly 5 lower: a balance of 30, for instance,
        // must become 25.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return coins(token) == coins - 5;
            }
        });
        // After the refill the list comes back with the same 11 rows.
        waitForRows(11);

        // Leaving the screen while a refill runs closes its progress dialog.
        rowWith(recycler, MoneyFormatter.formatCoins(5)).performClick();
        waitForDialog().getActionButton(DialogAction.POSITIVE).performClick();
        // Taken right after confirming, the latest dialog is the refill's progress dialog.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // Moving to the dashboard while the refill runs has to dismiss that dialog.
        open(main, MainScreen.DASHBOARD);
        assertFalse(progress.isShowing());
    }

    @Test
    public void theSpecialOffersShowTheBonusAndTheCoinBundlesByPrice() throws Exception {
        open(MainScreen.SPECIAL_OFFER, 3);
        // Waits for the bonus label, then checks that bundles are ordered by price, with $2.99
        // ahead of $4.99.
        List<String> texts = waitForText(recycler, "+100.0% coins");
        assertTrue(texts.indexOf("$2.99") < texts.indexOf("$4.99"));
        // Opening the offer leaves SHOW_SPECIAL_OFFER true.
        assertTrue(Preferences.getBoolean(PrefKey.SHOW_SPECIAL_OFFER));
        assertEquals("Offer ends in", texts.get(0).trim());
        // The pattern 2[0-3] only accepts hours 20 to 23, such as 23:59:58, so the countdown must
        // sit between twenty hours and a day.
        assertTrue(texts.get(1).matches("2[0-3]:\\d\\d:\\d\\d"));
    }

    @Test
    public void aPaidPurchaseStopsAtTheLicenceCheck() throws Exception {
        // A local billing service that the stub below forwards to for every call except buying and
        // consuming.
        final IInAppBillingService store = IInAppBillingService.Stub.asInterface(new PlayBillingService().onBind(null));
        bindBilling(new IInAppBillingService.Stub() {
            @Override
            public int isBillingSupported(int apiVersion, String packageName, String type) throws android.os.RemoteException {
                return store.isBillingSupported(apiVersion, packageName, type);
            }

            @Override
            public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) throws android.os.RemoteException {
                return store.getSkuDetails(apiVersion, packageName, type, skus);
            }

            // Answers with response code 0 and a blank pending intent, so the purchase goes on to
            // its activity result.
            @Override
            public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
                Bundle paid = new Bundle();
                paid.putInt("RESPONSE_CODE", 0);
                paid.putParcelable("BUY_INTENT", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
                return paid;
            }

            @Override
            public Bundle getPurchases(int apiVersion, String packageName, String type, String token) throws android.os.RemoteException {
                return store.getPurchases(apiVersion, packageName, type, token);
            }

            @Override
            public int consumePurchase(int apiVersion, String packageName, String token) {
                // Consumption always reports 0.
                return 0;
            }
        });
        // The special-offers screen is built directly, with the stubbed billing bound.
        SpecialOffersActivity activity = Robolectric.buildActivity(SpecialOffersActivity.class).setup().get();
        recycler = (RecyclerView) activity.findViewById(R.id.recycler);
        waitForRows(3);
        long coins = coins(token);
        rowWith(recycler, "$4.99").performClick();
        // A canned receipt for coinbundle5, delivered under BillingManager.REQUEST_CODE as if the
        // store had returned it.
        Intent receipt = new Intent().putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"bank.coinbundle5\",\"purchaseToken\":\"t\"}")
                .putExtra("INAPP_DATA_SIGNATURE", "c2lnbmF0dXJl");
        shadowOf(activity).callOnActivityResult(BillingManager.REQUEST_CODE, Activity.RESULT_OK, receipt);
        // The receipt fails the licence check, which shows the same unavailable dialog.
        assertEquals(activity.getString(R.string.purchase_service_unavailable), waitForDialog().getContentView().getText().toString());
        // A rejected receipt is neither saved for retry nor paid out in coins.
        assertNull(Preferences.getString(PrefKey.REQUESTS_MODE_BUY_ITEM));
        assertEquals(coins, coins(token));
    }

    @Test
    public void aSavedPurchaseIsSentAgainAtBoot() throws Exception {
        // Stores a pending purchase in the form the app saves for retry. The boot broadcast then
        // makes the receiver send it again.
        Preferences.put(PrefKey.REQUESTS_MODE_BUY_ITEM, "{\"sku\":\"bank.coinbundle5\",\"receiptRaw\":\"e30=\",\"signature\":\"s\"}");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until the BootReceiver tag has logged at least once.
                return !ShadowLog.getLogsForTag("BootReceiver").isEmpty();
            }
        });
        assertEquals("The store receipt could not be verified", ShadowLog.getLogsForTag("BootReceiver").get(0).msg);
        // After the failed verification the saved purchase is still kept for a later try.
        assertTrue(Preferences.getString(PrefKey.REQUESTS_MODE_BUY_ITEM).contains("coinbundle5"));
    }
}
