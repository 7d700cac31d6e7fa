/*
 * Loads a venue's valuation into the view and buys shares of it. A successful buy hands the
 * returned timer model to the view to open the timer screen; a failed one is sorted by the
 * server's error code into an upgrade dialog, a bank offer or a generic error.
 */
package com.torrifen.app.foo.bar;

import android.app.Activity;

import com.torrifen.app.R;
import com.torrifen.app.activities.AlertDialogActivity;
import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.helpermodels.AssetTimerModel;
import com.torrifen.app.backend.models.helpermodels.AssetsValuationModel;
import com.torrifen.app.mainviews.AssetsValuationView;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * A venue's valuation, and buying shares of it.
 */
public class AssetsValuationPresenter extends BasePresenter<AssetsValuationView> {

    public AssetsValuationPresenter(AssetsValuationView view) {
        super(view);
    }

    public void loadValuation(String venueId) {
        view.showLoading();
        assetsApi.getAssetValuation(venueId, new Callback<BaseResponse<AssetsValuationModel>>() {
            @Override
            public void success(BaseResponse<AssetsValuationModel> result, Response response) {
                if (!isDetached()) {
                    view.hideLoading();
                    view.setValuation(result.getResponse());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (!isDetached()) {
                    // A failed load hides the loading state before the error is shown, as success
                    // does before setting the valuation.
                    view.hideLoading();
                    showError(error);
                }
            }
        });
    }

    /**
     * Buys the given shares (tenths of a percent); the construction timer follows. Without the
     * cash or coins for it, the bank is offered; at the limit of properties or of paperwork, a
     * tycoon or a lawyer level.
     */
    public void buy(String venueId, int shares) {
        view.showProgress();
        // The share count goes as the event's value, and is tracked before the request.
        analytics.trackValueEvent("venue", "buy", venueId, shares);
        assetsApi.buyShares(venueId, shares, new Callback<BaseResponse<AssetTimerModel>>() {
            @Override
            public void success(BaseResponse<AssetTimerModel> result, Response response) {
                if (!isDetached()) {
                    view.hideProgress();
                    view.launchTimerActivity(result.getResponse());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (isDetached()) {
                    return;
                }
                view.hideProgress();
                // Codes are compared with the constant first, so a null code matches nothing and
                // falls through to offerBank.
                String code = errorCode(error);
                // The dialogs need an Activity, so the view's context must be one.
                Activity activity = (Activity) view.getContext();
                // Order matters: the property limit is checked first, then the construction limit,
                // then cash and coin shortages; only what offerBank does not take shows the
                // generic error. For example UNDER_CONSTRUCTION_LIMIT_REACHED opens the lawyer
                // dialog and never reaches offerBank.
                if ("ASSETS_LIMIT_REACHED".equals(code)) {
                    AlertDialogActivity.showTycoonUpgradeDialog(playerApi, errorsManager, activity,
                            view.getString(R.string.alert_title_tycoon_upgrade), view.getString(R.string.alert_message_tycoon_upgrade));
                } else if ("UNDER_CONSTRUCTION_LIMIT_REACHED".equals(code)) {
                    AlertDialogActivity.showLawyerUpgradeDialog(playerApi, errorsManager, activity,
                            view.getString(R.string.alert_title_lawyer_upgrade), view.getString(R.string.alert_message_lawyer_upgrade));
                } else if (!offerBank(error, "NOT_ENOUGH_CASH", "NOT_ENOUGH_COINS")) {
                    showError(error);
                }
            }
        });
    }
}
