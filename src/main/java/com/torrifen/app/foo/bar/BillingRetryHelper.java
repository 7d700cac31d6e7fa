/*
 * Serializes calls to a BillingManager behind one busy flag that starts set, so nothing runs until
 * setup succeeds or resetBusy finds billing ready. Each public call hands off to a *WithRetry
 * method. That method claims the flag with compareAndSet, forwards to the manager and wraps the
 * listener so the flag is cleared before the caller's listener runs. When the flag is taken, the
 * call re-posts itself on the Handler after retryDelay with attempt raised by one, until attempt
 * reaches maxRetries. dispose drops every pending retry before disposing the manager.
 */
package com.torrifen.app.foo.bar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Lets only one billing call run at a time; calls made while another one is pending are retried with a delay.
 */
public class BillingRetryHelper {
    /**
     * Delay passed to Handler.postDelayed, so it is in milliseconds.
     */
    private final int retryDelay;
    /**
     * Number of delayed re-tries after the first try; with 3, a call is tried at most four times,
     * at attempt 0 through 3, and then dropped without its listener ever being called.
     */
    private final int maxRetries;
    private final BillingManager billing;
    private final Handler handler;
    // busy state while we wait for the callback
    private final AtomicBoolean busy = new AtomicBoolean(true);

    /* package */ BillingRetryHelper(@NonNull BillingManager billing, @NonNull Handler handler, int retryDelay, int maxRetries) {
        this.billing = billing;
        this.handler = handler;
        this.retryDelay = retryDelay;
        this.maxRetries = maxRetries;
    }

    public BillingRetryHelper(@NonNull BillingManager billing, int retryDelay, int maxRetries) {
        // The no-argument Handler binds to the Looper of the constructing thread, so retries run
        // on that thread and construction fails on a thread without one.
        this(billing, new Handler(), retryDelay, maxRetries);
    }

    public void setup(@NonNull final Context context, @NonNull final BillingManager.ResultCallback<BillingResult> callback) {
         billing.startSetup(context, new BillingManager.ResultCallback<BillingResult>() {
             @Override
             public void onSuccess(BillingResult result) {
                 // Only a successful setup clears the busy flag; after onFailure it stays set and
                 // every later call is retried until it is dropped.
                 markIdle("setup");
                 callback.onSuccess(result);
             }

             @Override
             public void onFailure(Exception e) {
                 callback.onFailure(e);
             }
         });
    }

    public void queryPurchases(@NonNull final List<String> listSKU, @NonNull final BillingHelper.OnInventoryLoadedListener listener) {
        queryPurchasesWithRetry(listSKU, listener, 0, maxRetries);
    }

    /* package */ void queryPurchasesWithRetry(@NonNull final List<String> listSKU,
                                               @NonNull final BillingHelper.OnInventoryLoadedListener listener,
                                               final int attempt, final int maxAttempts) {
        // compareAndSet both tests and claims the flag, so two calls cannot start together; the
        // flag stays set until the wrapped listener runs markIdle.
        if (busy.compareAndSet(false, true)) {
            billing.queryInventory(listSKU, new BillingHelper.OnInventoryLoadedListener() {
                @Override
                public void onInventoryLoaded(BillingResult billingResult, Inventory inventory) {
                    markIdle("get");
                    listener.onInventoryLoaded(billingResult, inventory);
                }
            });
        } else if (attempt < maxAttempts) {
            // Worked example: with retryDelay 500 and maxRetries 2, retries run about 500 ms and
            // 1000 ms after the first try; if the flag is still set at attempt 2 the query is
            // dropped.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    queryPurchasesWithRetry(listSKU, listener, attempt+1, maxAttempts);
                }
            }, retryDelay);
        }
    }

    public boolean makePurchase(@NonNull final Activity activity, @NonNull final String sku, @NonNull final BillingHelper.PurchaseFlowListener listener) {
        return makePurchaseWithRetry(activity, sku, listener, 0, maxRetries);
    }

    /* package */ boolean makePurchaseWithRetry(@NonNull final Activity activity,
                                                @NonNull final String sku,
                                                @NonNull final BillingHelper.PurchaseFlowListener listener,
                                                final int attempt, final int maxAttempts) {
        if (busy.compareAndSet(false, true)) {
            return billing.launchPurchaseFlow(activity, sku, new BillingHelper.PurchaseFlowListener() {
                @Override
                public void onPurchaseFinished(BillingResult billingResult, Purchase purchase) {
                    markIdle("make");
                    listener.onPurchaseFinished(billingResult, purchase);
                }
            });
        } else if (billing.isReady()) {
            if (attempt < maxAttempts) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        makePurchaseWithRetry(activity, sku, listener, attempt+1, maxAttempts);
                    }
                }, retryDelay);
            }
            return true;
        }
        return false;
    }

    public void consume(@NonNull final Purchase purchase, @NonNull final BillingManager.ResultCallback<Boolean> callback) {
        consumeWithRetry(purchase, callback, 0, maxRetries);
    }

    /* package */ void consumeWithRetry(@NonNull final Purchase purchase,
                                        @NonNull final BillingManager.ResultCallback<Boolean> callback,
                                        final int attempt, final int maxAttempts) {
        if (busy.compareAndSet(false, true)) {
            billing.consumeItem(purchase, new BillingManager.ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean consumed) {
                    markIdle("consumed");
                    callback.onSuccess(consumed);
                }

                @Override
                public void onFailure(Exception e) {
                    // Unlike the query and purchase wrappers, consumption also clears the flag on
                    // failure.
                    markIdle("error");
                    callback.onFailure(e);
                }
            });
        } else if (attempt < maxAttempts) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    consumeWithRetry(purchase, callback, attempt+1, maxAttempts);
                }
            }, retryDelay);
        }
    }

    /**
     * Reports the manager's readiness, not the busy flag.
     */
    public boolean isSetupDone() {
        return billing.isReady();
    }

    public void dispose() {
        // A null token removes every queued retry on this handler, so dropped retries never reach
        // their listeners.
        handler.removeCallbacksAndMessages(null);
        billing.dispose();
    }

    /** Forwards an activity result to the billing manager. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return billing.handleActivityResult(requestCode, resultCode, data);
    }

    /** Synchronously resets the busy state: busy unless billing is ready. */
    boolean resetBusy() {
        boolean res = billing.isReady() == false;
        busy.set(res);
        return res;
    }

    /**
     * Clears the flag and marks the helper idle. caller is not used.
     */
    void markIdle(String caller) {
        busy.set(false);
    }
}
