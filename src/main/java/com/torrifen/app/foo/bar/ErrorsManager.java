/*
 * Wraps ErrorHandler for callers outside the presenters, filling its analytics manager from the
 * application graph at construction, so a plain new ErrorsManager() is usable.
 */
package com.torrifen.app.foo.bar;

import android.content.Context;

import com.torrifen.app.AppController;
import com.torrifen.app.backend.models.helpermodels.ErrorBody;

import javax.inject.Inject;

import retrofit.RetrofitError;

/**
 * Error handling for code outside the presenters: shows the error and reports it.
 */
public class ErrorsManager {

    @Inject
    AnalyticsManager analyticsManager;

    public ErrorsManager() {
        AppController.getInstance().graph().inject(this);
    }

    public ErrorBody getErrorBody(RetrofitError error) {
        return ErrorHandler.getErrorBody(error);
    }

    public void handleError(Context context, RetrofitError error) {
        // Tracking comes before showing, so the error is reported even when the sign-in prompt
        // appears.
        analyticsManager.trackException(error);
        ErrorHandler.handle(context, error);
    }
}
