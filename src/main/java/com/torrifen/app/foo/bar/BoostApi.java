/*
 * Declares asynchronous Retrofit calls for the player's own profile, skill purchase, boost prices
 * and purchases, announcements and code redemption. Boost URLs are joined at compile time from a
 * base path and a duration suffix. This keeps each annotation value a constant.
 */
package com.torrifen.app.foo.bar;

import com.google.gson.JsonObject;
import com.torrifen.app.backend.models.Announcement;
import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.helpermodels.BoostPrice;
import com.torrifen.app.backend.models.helpermodels.PlayerInfoModel;
import com.torrifen.app.backend.models.requests.BoostPayload;

import java.util.List;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

public interface BoostApi
{
    String playerSelfUrl = "/v1/players/self";
    @GET(playerSelfUrl)
    void getPlayerSelf( Callback<BaseResponse<PlayerInfoModel>> cb );

    String skillBuyUrl = "/v1/players/self/skills/buy/{skillName}";
    /**
     * Retrofit URL-encodes the skill name into the path, and the reply stays an untyped Object.
     */
    @GET (skillBuyUrl)
    void buySkill( @Path("skillName") String skillName, Callback<Object> cb);

    String boostBuyUrl = "/v1/boost/buy";
    String boostPriceUrl = "/v1/boost/price";
    String twentyFourHoursSuffix = "/24h";
    String sevenDaysSuffix = "/7d";

    /**
     * Posts a payload body to the base buy path, not to one of the fixed-duration paths below.
     */
    @POST(boostBuyUrl)
    void postBoostBuy( @Body BoostPayload boostPayload, Callback<BaseResponse<JsonObject>> callback);

    /**
     * Expands to /v1/boost/buy/7d, and the 24h variant below likewise becomes /v1/boost/buy/24h.
     */
    String boostBuy7dUrl = boostBuyUrl + sevenDaysSuffix;
    @POST(boostBuy7dUrl)
    void postBoostBuy7d( Callback<BaseResponse<JSONObject>> callback );

    String boostBuy24hUrl = boostBuyUrl + twentyFourHoursSuffix;
    @POST(boostBuy24hUrl)
    void postBoostBuy24h( Callback<BaseResponse<JSONObject>> callback );

    /**
     * Expands to /v1/boost/price/7d, and the 24h price path follows the same pattern.
     */
    String boostPrice7dUrl = boostPriceUrl + sevenDaysSuffix;
    @GET(boostPrice7dUrl)
    void getBoostPrice7d( Callback <BaseResponse<BoostPrice>> cb);

    String boostPrice24hUrl = boostPriceUrl + twentyFourHoursSuffix ;
    @GET(boostPrice24hUrl)
    void getBoostPrice24h( Callback <BaseResponse<BoostPrice>> cb);

    String announcementsUrl = "/v1/players/self/announcements/{id}";
    /**
     * A long id of 42 requests /v1/players/self/announcements/42.
     */
    @GET(announcementsUrl)
    void getAnnouncements(@Path("id") long id, Callback<BaseResponse<List<Announcement>>> cb);

    String redeemUrl = "/v1/redeem/{code}";
    @GET(redeemUrl)
    void redeemCode(@Path("code") String code, Callback<BaseResponse<JsonObject>> cb);

    /**
     * Fetches the unsuffixed price path and returns raw JSON instead of a BoostPrice model.
     */
    @GET(boostPriceUrl)
    void getBoostPrice(Callback<BaseResponse<JsonObject>> cb);

}
