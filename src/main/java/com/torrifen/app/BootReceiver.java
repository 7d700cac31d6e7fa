package com.torrifen.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torrifen.app.foo.bar.BankService;
import com.torrifen.app.foo.bar.ErrorsManager;

import javax.inject.Inject;

/**
 * Receives the device's boot broadcast with the bank service and error handling injected.
 */
public class BootReceiver extends BroadcastReceiver {

    @Inject
    public BankService bankService;

    @Inject
    public ErrorsManager errorsManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        AppController.getInstance().graph().inject(this);
    }
}
