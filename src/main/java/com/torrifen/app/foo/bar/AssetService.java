/*
 * Gives screens typed calls for asset work: finding nearby assets, reading valuations and owners,
 * buying shares and upgrades, making offers and completing paperwork. The constructor creates an
 * AssetsApi proxy from the shared rest adapter. Each method passes its arguments and callback
 * straight to one proxy call, so the callback receives the whole BaseResponse wrapper.
 */
package com.torrifen.app.foo.bar;

import com.google.gson.JsonObject;
import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.helpermodels.AssetItem;
import com.torrifen.app.backend.models.helpermodels.AssetTimeWait;
import com.torrifen.app.backend.models.helpermodels.AssetTimerModel;
import com.torrifen.app.backend.models.helpermodels.AssetsUpgrade;
import com.torrifen.app.backend.models.helpermodels.AssetsValuationModel;
import com.torrifen.app.backend.models.helpermodels.ShareHoldersOwners;
import com.torrifen.app.backend.models.requests.AssetsNearby;
import com.torrifen.app.backend.models.requests.AssetsNearbyWithQuery;

import java.util.List;

import retrofit.Callback;

public class AssetService extends BaseService {
    private final AssetsApi api;

    AssetService() {
        // restAdapter comes from BaseService and is shared by all services, so this proxy uses the
        // same endpoint and settings as the others.
        api = restAdapter.create(AssetsApi.class);
    }

    public void getNearbyAssets(AssetsNearby body, Callback<BaseResponse<List<AssetItem>>> callback) {
        api.postAssetsNearby(body, callback);
    }

    public void searchNearbyAssets(AssetsNearbyWithQuery body, Callback<BaseResponse<List<AssetItem>>> callback) {
        // Differs from getNearbyAssets only in the request body type, which carries a search
        // query.
        api.postAssetsNearbyWithQuery(body, callback);
    }

    public void getAssetValuation(String id, Callback<BaseResponse<AssetsValuationModel>> listener) {
        api.getAssetValuation(id, listener);
    }

    /**
     * Buys the given number of shares of the asset; the reply is the paperwork timer.
     */
    public void buyShares(String id, int shares, Callback<BaseResponse<AssetTimerModel>> listener) {
        api.getAssetBuy(id, shares, listener);
    }

    /**
     * Helper method to check the Owners (or ShareHolders)
     * of an asset.
     */
    public void getShareholders(String id, Callback<BaseResponse<ShareHoldersOwners>> listener) {
        api.getAssetOwners(id, listener);
    }

    public void makeOffer(JsonObject body, Callback<BaseResponse<AssetTimeWait>> listener) {
        // The caller builds the offer body as a free-form JsonObject, and nothing here checks its
        // fields.
        api.postEstateAgentOffer(body, listener);
    }

    public void getAssetUpgrades(String id, Callback<BaseResponse<AssetsUpgrade>> listener) {
        api.getAssetUpgrades(id, listener);
    }

    public void completePaperwork(String assetId, Callback<BaseResponse<JsonObject>> listener) {
        api.getAssetComplete(assetId, listener);
    }

    /**
     * The reply here is a raw JsonObject, while UpgradeService.buyUpgrade uses a different call
     * that returns a typed BuyUpgrade.
     */
    public void buyUpgrade(String venueId, String upgradeId, Callback<BaseResponse<JsonObject>> listener) {
        api.getVenueUpgradeBuy(venueId, upgradeId, listener);
    }
}
