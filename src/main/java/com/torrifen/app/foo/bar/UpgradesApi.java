/*
 * Declares asynchronous Retrofit calls for upgrade info, tutorial completion, upgrade details and
 * buying an upgrade for a venue.
 */
package com.torrifen.app.foo.bar;

import com.google.gson.JsonObject;
import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.helpermodels.BuyUpgrade;
import com.torrifen.app.backend.models.helpermodels.UpgradeDetailsItem;
import com.torrifen.app.backend.models.helpermodels.UpgradeItem;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;

public interface UpgradesApi
{
    String infoUpgradesUrl = "/v1/info/upgrades";
    @GET(infoUpgradesUrl)
    void getUpgradesInfo( Callback<BaseResponse<List<UpgradeItem>>> cb );

    String tutorialCompleteUrl = "/v1/players/self/tutorial/complete";
    @GET(tutorialCompleteUrl)
    void getTutorialComplete(Callback<JsonObject> cb);

    String upgradeDetailsUrl = "/v1/upgrades/{upgradeId}";
    /**
     * Returns a list of UpgradeDetailsItem for one upgrade id, wrapped in BaseResponse.
     */
    @GET(upgradeDetailsUrl)
    void getUpgradeDetails( @Path("upgradeId") String id,
            Callback<BaseResponse<List<UpgradeDetailsItem>>> cb);

    /**
     * Same path as the upgrade buy call in AssetsApi but with different placeholder names; this
     * version parses the reply into BuyUpgrade instead of raw JSON.
     */
    String venueUpgradeBuyUrl = "/v1/assets/{venueId}/upgrades/{upgradeId}/buy";

    @GET(venueUpgradeBuyUrl)
    void getVenueUpgradeBuyItem( @Path("venueId") String venueId,
            @Path("upgradeId") String upgradeId,
            Callback <BaseResponse<BuyUpgrade>> cb );
}
