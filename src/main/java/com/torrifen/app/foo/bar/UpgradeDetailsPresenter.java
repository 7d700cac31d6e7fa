/*
 * Drives the upgrade-details screen. loadUpgrades fetches the details of one upgrade, and
 * buyUpgrade purchases an upgrade for a venue; both go through apiService and send their results
 * to the attached view. Each public method logs an analytics event and returns false without
 * calling the service if the view is detached. Otherwise it shows progress and returns true before
 * the request finishes. The callbacks check isDetached again, because the view may detach while a
 * request runs.
 */
package com.torrifen.app.foo.bar;

import com.torrifen.app.R;
import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.helpermodels.BuyUpgrade;
import com.torrifen.app.backend.models.helpermodels.UpgradeDetailsItem;
import com.torrifen.app.mainviews.UpgradeDetailsView;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UpgradeDetailsPresenter extends BasePresenter<UpgradeDetailsView> {

    public UpgradeDetailsPresenter(UpgradeDetailsView presenterView) {
        super(presenterView);
    }

    public boolean loadUpgrades(String upgradeId) {
        // The event is logged before the detached check, so it is recorded even when nothing is
        // requested.
        analytics.logEvent("upgradeGet", upgradeId);
        if (isDetached()) {
            return false;
        }
        view.setProgressVisible(true);
        apiService.getUpgradeDetails(upgradeId, new Callback<BaseResponse<List<UpgradeDetailsItem>>>() {
            @Override
            public void success(BaseResponse<List<UpgradeDetailsItem>> listBaseResponse,
                                Response response) {
                if(!isDetached()) {
                    List<UpgradeDetailsItem> items = listBaseResponse.getResponse();
                    // An empty list shows the no-properties state instead of an item list.
                    if (items.isEmpty()) {
                        view.showNoProperties();
                    } else {
                        view.hideEmptyView();
                        view.showItems(items);
                    }
                    view.setProgressVisible(false);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if(!isDetached()) {
                    view.setProgressVisible(false);
                    showError(error);
                }
            }
        });
        return true;
    }

    public boolean buyUpgrade(final String venueId, String upgradeId, final long price) {
        analytics.logEvent("upgradeBuy", upgradeId);
        if (isDetached()) {
            return false;
        }
        view.showProgress();
        apiService.buyUpgrade(venueId, upgradeId, new Callback<BaseResponse<BuyUpgrade>>() {
            @Override
            public void success(BaseResponse<BuyUpgrade> buyUpgradeBaseResponse, Response response) {
                if(!isDetached()) {
                    // The stored coin balance is lowered locally by the price passed in, not by a
                    // value from the response; for example, a balance of 500 and a price of 120
                    // leave 380.
                    Preferences.put(PrefKey.PLAYER_COIN_BALANCE, Preferences.getLong(PrefKey.PLAYER_COIN_BALANCE) - price);
                    view.hideProgress();
                    view.setProgressVisible(false);
                    view.onItemChanged(venueId);
                    showPurchaseSuccess();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if(!isDetached()) {
                    // Both progress indicators are cleared, matching the success path above.
                    view.hideProgress();
                    view.setProgressVisible(false);
                    showError(error);
                }
            }
        });
        return true;
    }

    private void showPurchaseSuccess() {
        view.showToast(R.string.alert_message_you_have_sucessfully_bought_upgrade, ContentView.ToastLength.LENGTH_LONG);
    }
}
