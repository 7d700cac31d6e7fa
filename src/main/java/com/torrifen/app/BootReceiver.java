package com.torrifen.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.torrifen.app.backend.models.PurchaseServerPost;

import com.torrifen.app.foo.bar.BankService;
import com.torrifen.app.foo.bar.ErrorsManager;
import com.torrifen.app.foo.bar.PrefKey;
import com.torrifen.app.foo.bar.Preferences;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Receives the device's boot broadcast with the bank service and error handling injected, and
 * sends again a purchase whose verification failed, saved under REQUESTS_MODE_BUY_ITEM. The saved
 * request is dropped once the server accepts it.
 */
public class BootReceiver extends BroadcastReceiver {

    @Inject
    public BankService bankService;

    @Inject
    public ErrorsManager errorsManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        AppController.getInstance().graph().inject(this);
        String saved = Preferences.getString(PrefKey.REQUESTS_MODE_BUY_ITEM);
        if (saved == null) {
            return;
        }
        bankService.verifyPurchase(new Gson().fromJson(saved, PurchaseServerPost.class), new Callback<PurchaseServerPost>() {
            @Override
            public void success(PurchaseServerPost purchase, Response response) {
                Preferences.remove(PrefKey.REQUESTS_MODE_BUY_ITEM);
            }

            @Override
            public void failure(RetrofitError error) {
                Log.w("BootReceiver", errorsManager.getErrorBody(error).getMeta().getMessage());
            }
        });
    }
}
