/*
 * Wraps a BillingHelper to set up billing, launch purchases, load the inventory and consume owned
 * items, reporting outcomes through ResultCallback or the helper's listeners. startSetup must
 * succeed before isReady, launchPurchaseFlow or queryInventory do anything, and its outcome is
 * kept in the setUp flag, which dispose clears. queryInventory stores the loaded Inventory, which
 * consumeSku reads to find a purchase and both consume methods trim after a successful consume.
 * handleResult turns a purchase result code into a callback success or failure.
 */
package com.torrifen.app.foo.bar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class BillingManager {

    /**
     * Passed as the request code when launching the purchase flow; the support FragmentActivity
     * takes request codes of 16 bits only.
     */
    public static final int REQUEST_CODE = 10010;

    private final BillingHelper helper;
    /**
     * True only after the latest setup reported success and before dispose; being atomic, dispose
     * tears the helper down once per successful setup.
     */
    private final AtomicBoolean setUp = new AtomicBoolean();
    /**
     * Last inventory delivered by queryInventory; null until the first load completes, then
     * trimmed as purchases are consumed.
     */
    private Inventory inventory;

    public interface ResultCallback<T> {
        void onSuccess(T t);
        void onFailure(Exception e);
    }

    public BillingManager(Activity context, String base64EncodedPublicKey) {
        helper = new BillingHelper(context, base64EncodedPublicKey);
    }

    public void startSetup(@NonNull Context context) {
        startSetup(context, null);
    }

    /**
     * The callback may be null, and the result is logged either way; a failed setup also resets
     * setUp, so a manager that had been ready stops reporting ready.
     */
    public void startSetup(@NonNull Context context, final ResultCallback<BillingResult> callback) {
        helper.startSetup(context, new BillingHelper.OnIabSetupFinishedListener() {
            @Override
            public void onSetupFinished(BillingResult result) {
                if (result.isSuccess()) {
                    setUp.set(true);
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                    Log.i(getClass().getSimpleName(), "Setup purchases success: " + result);
                } else {
                    setUp.set(false);
                    Exception e = new Exception(result.getMessage());
                    if (callback != null) {
                        callback.onFailure(e);
                    }
                    Log.e(getClass().getSimpleName(), result.getMessage(), e);
                }
            }
        });
    }

    public void dispose() {
        // Compare-and-set both checks and clears the flag, so a second call, or one after a failed
        // setup, does not dispose the helper.
        if (setUp.compareAndSet(true, false)) {
            helper.dispose();
        }
    }

    /**
     * Logs an error as well as returning false when setup has not succeeded, so callers that check
     * it leave a reason in the log.
     */
    public boolean isReady() {
        final boolean setUpCompleted = setUp.get();
        if (!setUpCompleted) {
            Log.e(getClass().getSimpleName(), "IAB helper is not set up");
        }
        return setUpCompleted;
    }

    /**
     * Consumes without checking isReady; on success the SKU is removed from inventory, so
     * queryInventory must have loaded it first.
     */
    public void consumeItem(
        final Purchase purchase, final ResultCallback<Boolean> callback) {
        helper.consumeAsync(purchase, new BillingHelper.OnConsumeFinishedListener() {
            @Override
            public void onConsumeFinished(Purchase purchase, BillingResult result) {
                if (result.isSuccess()) {
                    inventory.removePurchase(purchase.getSku());
                    callback.onSuccess(true);
                } else {
                    Exception e = new Exception(result.getMessage());
                    callback.onFailure(e);
                    Log.e(getClass().getSimpleName(), result.getMessage(), e);
                }
            }
        });
    }

    /**
     * If the inventory was never loaded or holds no purchase for the SKU, only a log line is
     * written and the callback is never called.
     */
    public void consumeSku(final String sku, final ResultCallback<Boolean> callback) {
        if (inventory == null) {
            Log.e("purchase", "Can't consume purchase because couldn't fetch inventory");
        } else if (!inventory.hasPurchase(sku)) {
            Log.e("purchase", "Can't consume purchase because you haven't got bought purchase");
        } else {
            helper.consumeAsync(inventory.getPurchase(sku), new BillingHelper.OnConsumeFinishedListener() {
                @Override
                public void onConsumeFinished(Purchase purchase, BillingResult result) {
                    if (result.isSuccess()) {
                        inventory.removePurchase(purchase.getSku());
                        callback.onSuccess(true);
                    } else {
                        Exception e = new Exception(result.getMessage());
                        callback.onFailure(e);
                        Log.e(getClass().getSimpleName(), result.getMessage(), e);
                    }
                }
            });
        }
    }

    /**
     * True only means the flow was handed to the helper; the purchase outcome arrives later
     * through the listener.
     */
    public boolean launchPurchaseFlow(Activity activity, String sku, BillingHelper.PurchaseFlowListener listener) {
        if (!isReady()) {
            return false;
        }
        helper.launchPurchaseFlow(activity, sku, REQUEST_CODE, listener, "landlord_in_app_purchases");
        return true;
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return helper.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * When not ready nothing happens and the listener is never called; the caller's listener runs
     * before the new inventory is stored.
     */
    public void queryInventory(final List<String> skuList, final BillingHelper.OnInventoryLoadedListener listener) {
        if (isReady()) {
            helper.queryInventoryAsync(true, skuList, new BillingHelper.OnInventoryLoadedListener() {
                @Override
                public void onInventoryLoaded(BillingResult result, Inventory inv) {
                    listener.onInventoryLoaded(result, inv);
                    inventory = inv;
                }
            });
        }
    }

    /**
     * Returns false without calling the callback when requestCode equals REQUEST_CODE or
     * resultCode is outside 0 to 8; codes 0 to 8 reach the callback and return true, for example 1
     * logs a cancellation and calls onFailure while 0 passes data to onSuccess.
     */
    public boolean handleResult(int requestCode, int resultCode, Intent data, ResultCallback<Intent> callback) {
        boolean handled = false;

        if (requestCode == REQUEST_CODE) {
            return handled;
        }

        // Result codes follow the billing API response codes
        switch (resultCode) {
            case 0:
                Log.i(getClass().getSimpleName(), "BILLING_RESPONSE_RESULT_OK");
                callback.onSuccess(data);
                handled = true;
                break;
            case 1:
                Log.i(getClass().getSimpleName(), "BILLING_RESPONSE_RESULT_USER_CANCELED");
                notifyError(callback, "BILLING_RESPONSE_RESULT_USER_CANCELED");
                handled = true;
                break;
            case 2:
                Log.e(getClass().getSimpleName(), "BILLING_RESPONSE_RESULT_SERVICE_UNAVAILABLE");
                notifyError(callback, "BILLING_RESPONSE_RESULT_SERVICE_UNAVAILABLE");
                handled = true;
                break;
            case 3:
                Log.e(getClass().getSimpleName(), "BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE");
                notifyError(callback, "BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE");
                handled = true;
                break;
            case 4:
                Log.e(getClass().getSimpleName(), "BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE");
                notifyError(callback, "BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE");
                handled = true;
                break;
            case 5:
                Log.e(getClass().getSimpleName(), "BILLING_RESPONSE_RESULT_DEVELOPER_ERROR");
                notifyError(callback, "BILLING_RESPONSE_RESULT_DEVELOPER_ERROR");
                handled = true;
                break;
            case 6:
                Log.e(getClass().getSimpleName(), "BILLING_RESPONSE_RESULT_ERROR");
                notifyError(callback, "BILLING_RESPONSE_RESULT_ERROR");
                handled = true;
                break;
            case 7:
                Log.e(getClass().getSimpleName(), "BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED");
                notifyError(callback, "BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED");
                handled = true;
                break;
            case 8:
                Log.e(getClass().getSimpleName(), "BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED");
                notifyError(callback, "BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED");
                handled = true;
                break;
        }
        return handled;
    }

    /**
     * Wraps the code name in a formatted message, passes it to onFailure as an Exception and logs
     * it.
     */
    private void notifyError(ResultCallback<Intent> callback, String errCallName) {
        String errorMsg = String.format("Purchase error: Code: %d. Code name= %s", REQUEST_CODE, errCallName);
        Exception e = new Exception(errorMsg);
        callback.onFailure(e);
        Log.e(getClass().getSimpleName(), errorMsg, e);
    }

}
