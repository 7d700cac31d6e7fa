/*
 * Wraps the store's in-app billing service behind callbacks. startSetup binds to the service and
 * reports whether in-app billing is supported; the bound interface is kept in service, which every
 * later query, purchase and consume call uses, so they need setup to have connected first.
 * Inventory queries and consuming run on new threads and post their results to the main thread
 * through mainHandler. A purchase flow stores its request code and listener until
 * handleActivityResult matches them, and dispose unbinds and drops the listener.
 */
package com.torrifen.app.foo.bar;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

/**
 * Talks to the store's in-app billing service (API version 3): setup, inventory, the purchase
 * flow and consuming. Purchases are accepted only with a valid signature under the app's licence
 * key; without a key none is.
 */
public class BillingHelper {

    /**
     * The negative codes are this helper's own, apart from the store's response codes that start
     * at 0.
     */
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final int IABHELPER_VERIFICATION_FAILED = -1003;
    public static final int IABHELPER_SEND_INTENT_FAILED = -1004;
    public static final int IABHELPER_USER_CANCELLED = -1005;

    static final String ITEM_TYPE_INAPP = "inapp";
    private static final int API_VERSION = 3;
    private static final String TAG = "BillingHelper";
    /**
     * Indexed by store response code, for describe.
     */
    private static final String[] RESPONSES = {"OK", "User Canceled", "Service Unavailable", "Billing Unavailable",
            "Item unavailable", "Developer Error", "Error", "Item Already Owned", "Item not owned"};

    public interface OnIabSetupFinishedListener {
        void onSetupFinished(BillingResult result);
    }

    public interface OnInventoryLoadedListener {
        void onInventoryLoaded(BillingResult result, Inventory inventory);
    }

    public interface PurchaseFlowListener {
        void onPurchaseFinished(BillingResult result, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, BillingResult result);
    }

    private final Context context;
    private final String publicKey;
    /**
     * Bound to the main looper, so listener callbacks from the worker threads run on the main
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private IInAppBillingService service;
    private ServiceConnection connection;
    /**
     * Set by launchPurchaseFlow and read once by handleActivityResult, which clears the listener.
     */
    private int purchaseRequestCode;
    private PurchaseFlowListener purchaseListener;

    public BillingHelper(Context context, String base64PublicKey) {
        // Only the application context is held, and it is the one used to bind and unbind the
        // service.
        this.context = context.getApplicationContext();
        this.publicKey = base64PublicKey;
    }

    /**
     * Codes within the table get its text, others the helper text: describe(7) gives 7:Item
     * Already Owned and describe(-1005) gives -1005:Helper error.
     */
    public static String describe(int code) {
        if (code >= 0 && code < RESPONSES.length) {
            return code + ":" + RESPONSES[code];
        }
        return code + ":Helper error";
    }

    public void startSetup(Context context, final OnIabSetupFinishedListener listener) {
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service = IInAppBillingService.Stub.asInterface(binder);
                int response;
                try {
                    // asInterface can return null; that is reported as a bad response rather than
                    // queried.
                    response = service == null ? IABHELPER_BAD_RESPONSE
                            : service.isBillingSupported(API_VERSION, BillingHelper.this.context.getPackageName(), ITEM_TYPE_INAPP);
                } catch (RemoteException e) {
                    response = IABHELPER_REMOTE_EXCEPTION;
                }
                // The listener is told from the connection callback, which Android runs on the
                // main thread.
                listener.onSetupFinished(new BillingResult(response, "Setup"));
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // A disconnect only clears service; the connection stays bound until dispose.
                service = null;
            }
        };
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        // When the bind is refused no callback will come, so the failure is reported here and the
        // connection dropped, leaving dispose with nothing to unbind.
        if (!this.context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            connection = null;
            listener.onSetupFinished(new BillingResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                    "Billing service unavailable on device."));
        }
    }

    public void dispose() {
        // connection is non-null only after an accepted bind, so a refused or never-run setup
        // skips unbinding.
        if (connection != null) {
            context.unbindService(connection);
        }
        connection = null;
        service = null;
        purchaseListener = null;
    }

    /**
     * Loads the purchases owned and, when asked, the details of the given SKUs, off the main
     * thread; the listener is told on the main thread.
     */
    public void queryInventoryAsync(final boolean querySkuDetails, final List<String> skus,
                                    final OnInventoryLoadedListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Inventory inventory = new Inventory();
                BillingResult result;
                try {
                    // Details are fetched only after owned purchases loaded and all verified; any
                    // failure stops there with that result.
                    result = queryPurchases(inventory);
                    if (result.isSuccess() && querySkuDetails) {
                        result = querySkuDetails(skus, inventory);
                    }
                } catch (RemoteException e) {
                    // Either exception turns into a result for the listener rather than ending the
                    // thread.
                    result = new BillingResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while refreshing inventory.");
                } catch (JSONException e) {
                    result = new BillingResult(IABHELPER_BAD_RESPONSE, "Error parsing JSON response while refreshing inventory.");
                }
                final BillingResult finalResult = result;
                // The inventory goes to the listener even on failure, holding whatever was added
                // before the error.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onInventoryLoaded(finalResult, inventory);
                    }
                });
            }
        }).start();
    }

    private BillingResult queryPurchases(Inventory inventory) throws RemoteException, JSONException {
        Bundle owned = service.getPurchases(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP, null);
        int response = owned.getInt("RESPONSE_CODE");
        if (response != BILLING_RESPONSE_RESULT_OK) {
            return new BillingResult(response, "Error refreshing inventory (querying owned items).");
        }
        // The two lists are read in step, the signature at index i belonging to the data at index
        // i.
        ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
        ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
        boolean verified = true;
        for (int i = 0; i < data.size(); i++) {
            // A purchase that fails verification is left out, but the others are still added:
            // three owned with one bad signature gives two purchases and a verification-failed
            // result.
            if (verify(data.get(i), signatures.get(i))) {
                inventory.addPurchase(new Purchase(data.get(i), signatures.get(i)));
            } else {
                verified = false;
            }
        }
        return verified ? new BillingResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.")
                : new BillingResult(IABHELPER_VERIFICATION_FAILED, "Error refreshing inventory (verifying purchases).");
    }

    private BillingResult querySkuDetails(List<String> skus, Inventory inventory) throws RemoteException, JSONException {
        Bundle query = new Bundle();
        // Copied because putStringArrayList takes an ArrayList, and skus is any List.
        query.putStringArrayList("ITEM_ID_LIST", new ArrayList<>(skus));
        Bundle details = service.getSkuDetails(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP, query);
        int response = details.getInt("RESPONSE_CODE");
        if (response != BILLING_RESPONSE_RESULT_OK) {
            return new BillingResult(response, "Error refreshing inventory (querying prices of items).");
        }
        // Each JSON string becomes one SkuDetails entry; SKUs the store does not return get none.
        for (String json : details.getStringArrayList("DETAILS_LIST")) {
            inventory.addSkuDetails(new SkuDetails(json));
        }
        return new BillingResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
    }

    /**
     * Starts the store's purchase screen for the SKU; its result comes back through
     * handleActivityResult with the given request code.
     */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, PurchaseFlowListener listener,
                                   String payload) {
        try {
            // payload goes with the buy intent as the developer payload.
            Bundle buyIntent = service.getBuyIntent(API_VERSION, context.getPackageName(), sku, ITEM_TYPE_INAPP, payload);
            int response = buyIntent.getInt("RESPONSE_CODE");
            // A refused request reports at once with a null purchase and leaves the stored request
            // code and listener as they were.
            if (response != BILLING_RESPONSE_RESULT_OK) {
                listener.onPurchaseFinished(new BillingResult(response, "Unable to buy item"), null);
                return;
            }
            PendingIntent pendingIntent = buyIntent.getParcelable("BUY_INTENT");
            // Kept only once the store accepted the request; a later flow overwrites both, so only
            // the latest flow's result is matched.
            purchaseRequestCode = requestCode;
            purchaseListener = listener;
            activity.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            listener.onPurchaseFinished(new BillingResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent."), null);
        } catch (RemoteException e) {
            listener.onPurchaseFinished(new BillingResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while starting purchase flow"), null);
        }
    }

    /**
     * Returns false for results of other requests.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // A result for another code, or with no flow waiting, is left to the caller.
        if (requestCode != purchaseRequestCode || purchaseListener == null) {
            return false;
        }
        PurchaseFlowListener listener = purchaseListener;
        // The listener is cleared before reporting, so each flow reports once and a repeated
        // result returns false.
        purchaseListener = null;
        if (data == null) {
            listener.onPurchaseFinished(new BillingResult(IABHELPER_BAD_RESPONSE, "Null data in IAB result"), null);
            return true;
        }
        // A missing RESPONSE_CODE extra counts as OK, so then resultCode alone decides.
        int response = data.getIntExtra("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
        String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
        String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");
        // Three cases: RESULT_OK with an OK response must pass verify and parse; RESULT_OK with
        // another response reports that response; any other resultCode counts as cancelled by the
        // user.
        if (resultCode == Activity.RESULT_OK && response == BILLING_RESPONSE_RESULT_OK) {
            // Missing data or a bad signature gives a verification failure and no purchase.
            if (purchaseData == null || !verify(purchaseData, signature)) {
                listener.onPurchaseFinished(new BillingResult(IABHELPER_VERIFICATION_FAILED, "Signature verification failed"), null);
                return true;
            }
            try {
                listener.onPurchaseFinished(new BillingResult(BILLING_RESPONSE_RESULT_OK, "Success"),
                        new Purchase(purchaseData, signature));
            } catch (JSONException e) {
                listener.onPurchaseFinished(new BillingResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data."), null);
            }
        } else if (resultCode == Activity.RESULT_OK) {
            listener.onPurchaseFinished(new BillingResult(response, "Problem purchasing item."), null);
        } else {
            listener.onPurchaseFinished(new BillingResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
        }
        return true;
    }

    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int response;
                try {
                    // An empty token is reported as a bad response without calling the service.
                    response = TextUtils.isEmpty(purchase.getToken()) ? IABHELPER_BAD_RESPONSE
                            : service.consumePurchase(API_VERSION, context.getPackageName(), purchase.getToken());
                } catch (RemoteException e) {
                    response = IABHELPER_REMOTE_EXCEPTION;
                }
                // The result is built on the worker thread and only handed to the listener on the
                // main thread.
                final BillingResult result = new BillingResult(response, "Consume " + purchase.getSku());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onConsumeFinished(purchase, result);
                    }
                });
            }
        }).start();
    }

    /**
     * Checks the purchase data's SHA1withRSA signature against the licence key. Without a key or
     * a signature nothing verifies.
     */
    boolean verify(String signedData, String signature) {
        // Empty purchase data fails too, and any of the three missing skips the crypto and logs an
        // error.
        if (TextUtils.isEmpty(publicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            Log.e(TAG, "Purchase verification failed: missing data or key.");
            return false;
        }
        try {
            // The key is Base64 of an X.509 encoded RSA public key; it is decoded anew on each
            // call.
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(key);
            // The data is checked as its UTF-8 bytes, and the signature arrives Base64 encoded.
            sig.update(signedData.getBytes("UTF-8"));
            return sig.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            Log.e(TAG, "Purchase verification failed", e);
            return false;
        }
    }
}
