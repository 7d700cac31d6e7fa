/*
 * Declares asynchronous Retrofit calls for startup info, the coins gamble and special offers, each
 * parsed into a BaseResponse model.
 */
package com.torrifen.app.foo.bar;

import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.SpecialOffer;
import com.torrifen.app.backend.models.helpermodels.CoinsGambleItem;
import com.torrifen.app.backend.models.helpermodels.GambleItem;

import retrofit.Callback;
import retrofit.http.GET;

public interface InfoApi
{
    String startupInfoUrl = "/v1/info/startup";
    /**
     * Startup info is parsed into GambleItem, so the startup reply's fields must match that class.
     */
    @GET(startupInfoUrl)
    void getStartupInfo( Callback<BaseResponse<GambleItem>> cb );

    String coinsGambleUrl = "/v1/coins/gamble";
    @GET(coinsGambleUrl)
    void getCoinsGamble(Callback<BaseResponse<CoinsGambleItem>> cb);

    String specialOffersUrl = "/v1/info/specialoffers";
    @GET(specialOffersUrl)
    void getSpecialOffers(Callback<BaseResponse<SpecialOffer>> cb );
}
