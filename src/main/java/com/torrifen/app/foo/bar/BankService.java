/*
 * Handles coin-bank prices, purchase verification and balance refills against the bank endpoints.
 * verifyPurchase and refillBalance wrap the caller's callback so that local preferences are
 * updated before the caller hears of success. getBankPriceList strips the BaseResponse wrapper,
 * and all failures are passed on unchanged. Only refillBalance changes the stored balances, and it
 * computes them locally rather than reading them from the server.
 */
package com.torrifen.app.foo.bar;

import android.support.annotation.NonNull;

import com.google.gson.JsonObject;
import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.PurchaseServerPost;
import com.torrifen.app.backend.models.helpermodels.BankPrice;
import com.torrifen.app.backend.models.helpermodels.BankPrices;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BankService extends BaseService {
    private final BankRefillApi api;

    BankService() {
        api = restAdapter.create(BankRefillApi.class);
    }

    public void getBankPrices(Callback<BaseResponse<BankPrices>> listener) {
        api.getBankPrices(listener);
    }

    /**
     * Posts a purchase to the backend. A purchase whose SKU contains "removeads"
     * also marks the ads as removed locally.
     */
    public void verifyPurchase(final PurchaseServerPost purchase,
                               @NonNull final Callback<PurchaseServerPost> callback) {
        // On success the caller's callback gets back the same purchase object that was posted, not
        // the server's JsonObject reply.
        api.postBuyAndroid(purchase, new Callback<JsonObject>() {
            @Override
            public void success(JsonObject result, Response response) {
                // The test is a case-sensitive substring match, so any SKU containing "removeads"
                // counts.
                if(purchase.getSku().contains("removeads")) {
                    Preferences.put(PrefKey.REMOVED_ADS, true);
                }
                callback.success(purchase, response);
            }

            @Override
            public void failure(RetrofitError error) {
                callback.failure(error);
            }
        });
    }

    public void getBankPriceList(final Callback<List<BankPrice>> callback) {
        api.getRefills(new Callback<BaseResponse<List<BankPrice>>>() {
            @Override
            public void success(BaseResponse<List<BankPrice>> result, Response response) {
                // Only the inner list is passed on, so the caller never sees BaseResponse.
                callback.success(result.getResponse(), response);
            }

            @Override
            public void failure(RetrofitError error) {
                callback.failure(error);
            }
        });
    }

    public void refillBalance(final BankPrice bankPrice, final Callback<JsonObject> callback) {
        api.refillByType(bankPrice.getRefillType(), new Callback<JsonObject>() {
            @Override
            public void success(JsonObject result, Response response) {
                // Balances are updated locally. With 100 coins stored, a coin price of 30 and an
                // amount of 5000, coins become 70 and cash grows by 5000. The result JsonObject is
                // not read for new balances.
                Preferences.put(PrefKey.PLAYER_COIN_BALANCE,
                                Preferences.getLong(PrefKey.PLAYER_COIN_BALANCE) -
                                bankPrice.getCoinPrice());
                Preferences.put(PrefKey.CASH_BALANCE,
                                Preferences.getLong(PrefKey.CASH_BALANCE) +
                                bankPrice.getAmount());
                callback.success(result, response);
            }

            @Override
            public void failure(RetrofitError error) {
                callback.failure(error);
            }
        });
    }
}
