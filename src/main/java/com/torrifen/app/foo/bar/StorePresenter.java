/*
 * Runs the in-app store: it loads bank and coin price lists from the server, fills in store prices
 * from the billing inventory, starts purchases, posts receipts to the server and consumes them,
 * and confirms coin refills. Loading prices chains getBankPrices, getCoinPrices and a billing
 * inventory query before the view is shown anything. A purchase spans several calls: purchase
 * starts the flow and its listener builds pendingPurchase, then onActivityResult attaches the
 * encoded receipt and calls submitPurchase, whose success calls consumePurchase, which then calls
 * reloadPlayerInfo. When posting or consuming fails, the request or token is saved to Preferences
 * instead of being retried here.
 */
package com.torrifen.app.foo.bar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torrifen.app.R;
import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.PurchaseServerPost;
import com.torrifen.app.backend.models.helpermodels.BankPrice;
import com.torrifen.app.backend.models.helpermodels.BankPrices;
import com.torrifen.app.backend.models.helpermodels.PlayerInfoModel;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class StorePresenter extends BasePresenter<OffersViewContract> {
    /**
     * All billing calls go through this wrapper. Setup runs in the constructor, and
     * fetchGooglePrices does nothing until it reports setup done.
     */
    private final BillingRetryHelper billing;

    /**
     * Built when the purchase flow reports success; onActivityResult posts it only while it is
     * non-null.
     */
    private PurchaseServerPost pendingPurchase;
    /**
     * The encoded receipt stored by onActivityResult; it is also passed to PurchaseServerPost when
     * a purchase finishes.
     */
    private String purchaseData;

    public StorePresenter(OffersViewContract view) {
        // The view's context is cast to Activity, so a view outside an Activity makes this throw
        // ClassCastException.
        this(view, new BillingManager(((Activity) view.getContext()), MoneyFormatter.getBillingKey()));
    }

    StorePresenter(OffersViewContract view, @NonNull BillingManager billingManager) {
        this(view, new BillingRetryHelper(billingManager, 200, 5));
    }

    StorePresenter(OffersViewContract view, @NonNull BillingRetryHelper billing) {
        super(view);
        this.billing = billing;
        // Both setup callbacks are empty, and the outcome is seen later only through
        // billing.isSetupDone().
        billing.setup(view.getContext(), new BillingManager.ResultCallback<BillingResult>() {
            @Override
            public void onSuccess(BillingResult result) {
                // no op
            }

            @Override
            public void onFailure(Exception ex) {
                // no op
            }
        });
    }

    public void refresh() {
        loadBankPrices(true);
    }

    /**
     * Returns false only when detached. The overlay is hidden and the refresh spinner may be
     * started before the request.
     */
    public boolean loadBankPrices(boolean showRefreshAnimation) {
        if (isDetached()) {
            return false;
        }
        view.hideOverlay();
        if (showRefreshAnimation) {
            view.setRefreshing(true);
        }

        apiService.getBankPrices(new Callback<BaseResponse<BankPrices>>() {
            @Override
            public void success(final BaseResponse<BankPrices> bankPrices, Response response) {
                if (!isDetached()) {
                    // Coin prices are requested only after bank prices succeed, and both lists go
                    // to fetchGooglePrices together so the view gets them in one call.
                    apiService.getCoinPrices(new Callback<List<BankPrice>>() {
                        @Override
                        public void success(final List<BankPrice> coinPrice, Response response) {
                            if (!isDetached()) {
                                final List<BankPrice> bankPriceList = bankPrices.getResponse().getPrices();
                                fetchGooglePrices(bankPriceList, coinPrice);
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            if (!isDetached()) {
                                view.showProgress(false);
                                view.setRefreshing(false);
                                showError(error);
                            }
                        }
                    });
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (!isDetached()) {
                    view.showProgress(false);
                    view.onRefreshDone();
                    view.setRefreshing(false);
                    showError(error);
                }
            }
        });
        return true;
    }

    /**
     * Returns without touching the view when billing setup isn't done or the bank list is null;
     * otherwise it queries billing for every bank SKU.
     */
    final void fetchGooglePrices(final List<BankPrice> bankPriceList, final List<BankPrice> coinPrice) {
        if (!billing.isSetupDone()) {
            return;
        }

        if (bankPriceList != null) {
            // For example, bank prices with SKUs a and b give skus [a, b]. coinPrice is not
            // queried and is passed through unchanged.
            List<String> skus = new ArrayList<>();

            for (BankPrice bankPrice : bankPriceList) {
                skus.add(bankPrice.getSku());
            }

            billing.queryPurchases(skus, new BillingHelper.OnInventoryLoadedListener() {
                @Override
                public void onInventoryLoaded(BillingResult billingResult, Inventory inventory) {
                    if (!isDetached()) {
                        handlePriceDetails(billingResult, inventory, bankPriceList, coinPrice);
                    }
                }
            });
        }
    }

    /**
     * On success, store prices are copied into the bank list before both lists are shown; on
     * failure a generic error dialog appears. Either way every loading indicator is cleared.
     */
    final void handlePriceDetails(BillingResult billingResult, Inventory inventory, List<BankPrice> bankPriceList, List<BankPrice> coinPrice) {
        if (billingResult.isSuccess()) {
            applyGooglePrices(inventory, bankPriceList);
            view.showPrices(bankPriceList, coinPrice);
        } else {
            view.showDialog(MoneyFormatter.getString(R.string.alert_title_ooops), MoneyFormatter.getString(R.string.alert_message_error_unexpected));
        }

        view.onRefreshDone();
        view.setRefreshing(false);
        view.hideLoading();
        view.showProgress(false);
    }

    /**
     * A null inventory leaves every BankPrice unchanged. Only SKUs the inventory has details for
     * get a store price, and the rest keep the value they had.
     */
    private void applyGooglePrices(Inventory inventory, List<BankPrice> bankPrices) {
        if (inventory == null) {
            return;
        }

        for (BankPrice bankPrice : bankPrices) {
            String id = bankPrice.getSku();
            if (inventory.hasDetails(id)) {
                SkuDetails skudetails = inventory.getSkuDetails(id);
                bankPrice.setGooglePrice(skudetails.getPrice());
            }
        }
    }

    /**
     * Purchase via billing API
     *
     * @param productId SKU of the item to buy
     * @return false if the presenter is detached
     */
    public final boolean purchase(final String productId) {
        if (isDetached()) {
            return false;
        }

        view.showProgress();

        // makePurchase reports whether the flow could start; the listener may run later and does
        // nothing once detached.
        boolean success = billing.makePurchase(((Activity) view.getContext()), productId, new BillingHelper.PurchaseFlowListener() {
            @Override
            public void onPurchaseFinished(BillingResult result, Purchase info) {
                if (isDetached()) {
                    return;
                }

                if (result.isSuccess()) {
                    Log.i(getClass().getSimpleName(), result.getMessage());
                    // On success only the pending post is built. Nothing is sent until
                    // onActivityResult sees the purchase request code with RESULT_OK, and that
                    // call then replaces receiptRaw with the new receipt.
                    pendingPurchase = new PurchaseServerPost(info, purchaseData);
                } else {
                    view.hideProgress();
                    // A response of 7 shows the pending alert, -1005 is dropped silently, and any
                    // other failure is logged with an exception built to carry a stack trace and
                    // told to the player.
                    if (result.getResponse() == 7) {
                        view.showDialog(MoneyFormatter.getString(R.string.alert_title_ooops), MoneyFormatter.getString(R.string.purchase_pending));
                    } else if (result.getResponse() != -1005) {
                        // Every failure other than -1005 is logged
                        Exception exp = new Exception(result.getMessage());
                        Log.e(getClass().getSimpleName(), result.getMessage(), exp);
                        view.showDialog(MoneyFormatter.getString(R.string.alert_title_ooops), MoneyFormatter.getString(R.string.purchase_service_unavailable));
                    }
                }
            }
        });
        // Logged whether or not the flow started; a failed start logs a purchaseUnavailable event
        // as well.
        Analytics.logEvent("purchase", productId);

        // Both paths return true, so true only means the presenter was attached.
        if (!success) {
            Analytics.logEvent("purchaseUnavailable", productId);
            view.hideProgress();
            view.showDialog(MoneyFormatter.getString(R.string.alert_title_ooops), MoneyFormatter.getString(R.string.purchase_service_unavailable));
            return true;
        }
        return true;
    }

    /**
     * A RuntimeException from dispose is logged to analytics instead of propagating.
     */
    public final void release() {
        try {
            billing.dispose();
        } catch (RuntimeException exp) {
            Analytics.logException(exp);
        }
    }

    public final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Billing handles every activity result first, and its return value is what this method
        // returns, except in the detached case below, which returns false.
        boolean success = billing.handleActivityResult(requestCode, resultCode, data);

        if (requestCode == BillingManager.REQUEST_CODE && resultCode == Activity.RESULT_OK && pendingPurchase != null) {
            // For the purchase request with RESULT_OK after a purchase that billing verified, the
            // receipt extra is encoded with ByteEncoder over getBytes() in the default charset,
            // then set on pendingPurchase and posted.
            purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            purchaseData = ByteEncoder.encode(purchaseData.getBytes());

            pendingPurchase.receiptRaw = purchaseData;
            submitPurchase(pendingPurchase);
        } else if (requestCode == BillingManager.REQUEST_CODE && resultCode == 7) {
            if (isDetached()) {
                return false;
            }
            view.showDialog(MoneyFormatter.getString(R.string.alert_title_ooops), MoneyFormatter.getString(R.string.purchase_pending));
        }

        return success;
    }

    /**
     * Posts the receipt. The success callback consumes the purchase before the detach check, so
     * consuming happens even after the screen is gone.
     */
    private boolean submitPurchase(final PurchaseServerPost request) {
        if (isDetached()) {
            return false;
        }
        view.showLoading();

        apiService.postPurchase(request, new Callback<PurchaseServerPost>() {
            @Override
            public void success(PurchaseServerPost registerResponse, Response response) {
                Purchase purchase = registerResponse.getPurchase();
                consumePurchase(purchase);
                if (!isDetached()) {
                    view.hideProgress();

                    String sku = registerResponse.getSku();
                    // A SKU containing removeads also hides ads in the view.
                    if (sku.contains("removeads")) {
                        view.hideAds();
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure the busy state is reset and the whole request is stored as JSON under
                // REQUESTS_MODE_BUY_ITEM before the player is told the purchase is pending.
                billing.resetBusy();

                Preferences.put(PrefKey.REQUESTS_MODE_BUY_ITEM, new Gson().toJson(request, PurchaseServerPost.class));
                if (!isDetached()) {
                    view.hideProgress();
                    view.hideLoading();
                    view.showDialog(MoneyFormatter.getString(R.string.purchase_item), MoneyFormatter.getString(R.string.purchase_pending));
                }
            }
        });
        return true;
    }

    /**
     * Consumes through billing. Success reloads player info even when detached; failure stores the
     * purchase token under CONSUME_PREFS and shows the pending dialog.
     */
    final void consumePurchase(final Purchase purchase) {
        billing.consume(purchase, new BillingManager.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                reloadPlayerInfo();
                if (!isDetached()) {
                    view.hideLoading();
                    view.showToast(R.string.purchase_item_bought_, ContentView.ToastLength.LENGTH_LONG);
                }
            }

            @Override
            public void onFailure(Exception ex) {
                Preferences.put(PrefKey.CONSUME_PREFS, purchase.getToken());
                if (!isDetached()) {
                    view.hideLoading();
                    view.showDialog(MoneyFormatter.getString(R.string.purchase_item), MoneyFormatter.getString(R.string.purchase_pending));
                }
            }
        });
    }

    /**
     * The fetched player info is not read here: success only calls notifyPricesChanged, and
     * failure shows the error.
     */
    private void reloadPlayerInfo() {
        playerApi.getPlayerInfo(new Callback<PlayerInfoModel>() {
            @Override
            public void success(PlayerInfoModel result, Response response) {
                if (!isDetached()) {
                    view.notifyPricesChanged();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (!isDetached()) {
                    showError(error);
                    view.hideLoading();
                }
            }
        });
    }

    /**
     * The refill type is logged before the detach check. The dialog is not cancelable, and only
     * the yes button calls refillStorage.
     */
    public final boolean confirmRefill(final BankPrice item) {
        Analytics.logEvent("confirmRefillStorage", Long.valueOf(item.getRefillType()).toString());
        if (isDetached()) {
            return false;
        }

        Context context = view.getContext();
        // The message is filled with the coin price and the amount formatted by MoneyFormatter.
        new MaterialDialog.Builder(context)
                .content(context.getString(R.string.alert_refill_confirmation, item.getCoinPrice(), MoneyFormatter.formatAmount(item.getAmount())))
                .cancelable(false)
                .positiveText(android.R.string.yes)
                .negativeText(android.R.string.no)
                .positiveColorRes(R.color.primary_blue)
                .negativeColorRes(R.color.primary_blue)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        refillStorage(item);
                        dialog.cancel();
                    }
                })
                .show();
        return true;
    }

    /**
     * The request is sent even when detached; only the view updates are guarded. Success reloads
     * prices with the refresh animation.
     */
    final void refillStorage(BankPrice bankPrice) {
        Analytics.logEvent("refillStorage", Long.valueOf(bankPrice.getRefillType()).toString());
        if (!isDetached()) {
            view.showProgress();
        }
        apiService.refillStorage(bankPrice, new Callback<JsonObject>() {
            @Override
            public void success(JsonObject jsonObject, Response response) {
                if (!isDetached()) {
                    view.hideProgress();
                    loadBankPrices(true);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (!isDetached()) {
                    view.hideProgress();
                    showError(error);
                }
            }
        });
    }
}
