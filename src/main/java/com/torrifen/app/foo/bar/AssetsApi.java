/*
 * Declares asynchronous Retrofit calls for assets: nearby search, valuation, buying shares,
 * owners, upgrades, completion and estate-agent offers. Each method hands its result to the
 * Callback passed last. The result is parsed by Gson into the given BaseResponse type, or reported
 * as a failure. URL constants must be compile-time constants so annotations can use them.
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
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

public interface AssetsApi
{
    String assetsNearbyUrl = "/v1/assets/nearby";
    @POST(assetsNearbyUrl)
    void postAssetsNearby( @Body AssetsNearby assets, Callback<BaseResponse<List<AssetItem>>> cb );

    String assetValuationUrl = "/v1/assets/{id}/valuation";
    @GET(assetValuationUrl)
    void getAssetValuation( @Path("id") String id, Callback<BaseResponse<AssetsValuationModel>> cb );

    /**
     * The path is filled from the arguments, so shares 10 for id abc requests
     * /v1/assets/abc/buy/10.
     */
    String assetBuyUrl = "/v1/assets/{id}/buy/{shares}";
    @GET(assetBuyUrl)
    void getAssetBuy( @Path("id") String id, @Path("shares") int shares, Callback<BaseResponse<AssetTimerModel>> cb );

    String assetOwnersUrl = "/v1/assets/{id}/owners";
    @GET(assetOwnersUrl)
    void getAssetOwners( @Path("id") String id, Callback <BaseResponse<ShareHoldersOwners>> cb);

    /**
     * The offer body is a raw Gson JsonObject, so no model class shapes its fields.
     */
    String estateAgentOfferUrl = "/v1/estateagent/offer";
    @POST(estateAgentOfferUrl)
    void postEstateAgentOffer( @Body JsonObject offer, Callback <BaseResponse<AssetTimeWait>> cb);

    String assetUpgradesUrl = "/v1/assets/{id}/upgrades";
    @GET(assetUpgradesUrl)
    void getAssetUpgrades( @Path("id") String id, Callback <BaseResponse<AssetsUpgrade>> cb);

    String assetCompleteUrl = "/v1/assets/{id}/complete";
    @GET(assetCompleteUrl)
    void getAssetComplete( @Path("id") String id, Callback <BaseResponse<JsonObject>> cb);

    String upgradeBuyUrl = "/v1/assets/{venue_id}/upgrades/{upgrade_id}/buy";
    @GET(upgradeBuyUrl)
    void getVenueUpgradeBuy( @Path("venue_id") String venue_id, @Path("upgrade_id") String upgrade_id , Callback<BaseResponse<JsonObject>> cb);

    /**
     * Shares the nearby path with postAssetsNearby, so both reach one endpoint and differ only in
     * the JSON body Gson writes.
     */
    @POST(assetsNearbyUrl)
    void postAssetsNearbyWithQuery(@Body AssetsNearbyWithQuery query, Callback<BaseResponse<List<AssetItem>>> cb );

}
