/*
 * Drives the timer screen after a share purchase: the countdown value goes straight to the view,
 * finishNow asks the server to complete the paperwork and closes the screen on success, and
 * boostRent only moves on to the next screen.
 */
package com.torrifen.app.foo.bar;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.mainviews.AssetsBuyTimerView;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The paperwork after buying shares: its countdown, finishing it at once, and boosting the rent.
 */
public class AssetBuyPresenter extends BasePresenter<AssetsBuyTimerView> {

    public AssetBuyPresenter(AssetsBuyTimerView view) {
        super(view);
    }

    public void setRemainingTime(long millis) {
        view.setTimerTime(millis);
    }

    /**
     * Finishes the paperwork now (free during the tutorial, coins after it) and closes the screen
     * with result OK.
     */
    public void finishNow(String venueId) {
        view.showProgress();
        // Tracked before the request, so failed attempts are counted too.
        analytics.trackEvent("paperwork", "finishNow");
        assetsApi.completePaperwork(venueId, new Callback<BaseResponse<JsonObject>>() {
            @Override
            public void success(BaseResponse<JsonObject> result, Response response) {
                if (!isDetached()) {
                    view.hideProgress();
                    view.onLawyersFinished();
                    // The view's context must be an Activity here, or the cast throws.
                    Activity activity = (Activity) view.getContext();
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Once detached, no view call is made at all.
                if (isDetached()) {
                    return;
                }
                view.hideProgress();
                // When offerBank does not take up a coin shortage, the generic error is shown
                // instead.
                if (!offerBank(error, "NOT_ENOUGH_COINS")) {
                    showError(error);
                }
            }
        });
    }

    public void boostRent() {
        view.openNextActivity();
    }
}
