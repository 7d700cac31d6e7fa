/*
 * Loads upgrade data for a venue and buys upgrades. loadUpgrades gives the view the catalogue
 * keyed by upgrade id, fetchUpgrades gives it the venue's available upgrades less the ones already
 * chosen, and buyUpgrade charges, marks and removes a bought row. Each callback does nothing once
 * the presenter is detached.
 */
package com.torrifen.app.foo.bar;

import com.google.gson.JsonObject;
import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.helpermodels.AssetsUpgrade;
import com.torrifen.app.backend.models.helpermodels.UpgradeItem;
import com.torrifen.app.mainviews.AssetsUpgradeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The upgrades a venue can take, out of the catalogue, and buying them.
 */
public class AssetUpgradePresenter extends BasePresenter<AssetsUpgradeView> {

    public AssetUpgradePresenter(AssetsUpgradeView view) {
        super(view);
    }

    /**
     * The catalogue, by upgrade id, before the venue's own list.
     */
    public void loadUpgrades() {
        upgradeService.getUpgrades(new Callback<List<UpgradeItem>>() {
            @Override
            public void success(List<UpgradeItem> items, Response response) {
                if (!isDetached()) {
                    HashMap<String, UpgradeItem> byId = new HashMap<>();
                    for (UpgradeItem item : items) {
                        // A later item with an id already seen replaces the earlier one in the
                        // map.
                        byId.put(item.getId(), item);
                    }
                    view.setUpgradeItemHashMap(byId);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Progress is hidden only on failure; success leaves it to the view.
                if (!isDetached()) {
                    view.hideProgress();
                    showError(error);
                }
            }
        }, true);
    }

    /**
     * The upgrades the venue can take, leaving out those already chosen.
     */
    public void fetchUpgrades(String venueId, final List<String> selectedUpgradeIds) {
        assetsApi.getAssetUpgrades(venueId, new Callback<BaseResponse<AssetsUpgrade>>() {
            @Override
            public void success(BaseResponse<AssetsUpgrade> result, Response response) {
                if (isDetached()) {
                    return;
                }
                List<AssetsUpgrade.Upgrade> available = new ArrayList<>();
                for (AssetsUpgrade.Upgrade upgrade : result.getResponse().getAvailable()) {
                    // A null selection keeps every upgrade; otherwise ids in it are dropped:
                    // available a, b and c with b selected gives a and c.
                    if (selectedUpgradeIds == null || !selectedUpgradeIds.contains(upgrade.getUpgradeId())) {
                        available.add(upgrade);
                    }
                }
                view.hideProgress();
                view.stopRefreshing();
                view.setItems(available);
                // The empty view shows whenever nothing is left after filtering, even if the
                // server returned upgrades.
                if (available.isEmpty()) {
                    view.showEmptyView();
                } else {
                    view.hideEmptyView();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (!isDetached()) {
                    view.hideProgress();
                    view.stopRefreshing();
                    showError(error);
                }
            }
        });
    }

    public void buyUpgrade(final int position, String venueId, final String upgradeId) {
        view.showProgress();
        // Tracked before the request, so attempts that fail are counted too.
        analytics.trackEvent("upgradeBuy", upgradeId);
        assetsApi.buyUpgrade(venueId, upgradeId, new Callback<BaseResponse<JsonObject>>() {
            @Override
            public void success(BaseResponse<JsonObject> result, Response response) {
                if (isDetached()) {
                    return;
                }
                view.hideProgress();
                // The position goes to chargeUpgradePrice before removeUpgradeAt is called with
                // it; markBought and addSelectedUpgradeId record the id, not the position.
                view.chargeUpgradePrice(position);
                view.markBought(upgradeId);
                // Recording the id in the view's selected list is what a later fetchUpgrades
                // filters on, if that list is passed in.
                view.addSelectedUpgradeId(upgradeId);
                view.removeUpgradeAt(position);
                view.showPurchaseSuccess();
            }

            @Override
            public void failure(RetrofitError error) {
                if (isDetached()) {
                    return;
                }
                view.hideProgress();
                // A coin shortage is handed to offerBank; anything it does not take shows the
                // generic error.
                if (!offerBank(error, "NOT_ENOUGH_COINS")) {
                    showError(error);
                }
            }
        });
    }
}
