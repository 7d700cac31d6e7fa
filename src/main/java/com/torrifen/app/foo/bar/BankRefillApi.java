/*
 * Declares asynchronous Retrofit calls for refill offers, bank prices and posting an Android
 * purchase, with results passed to each Callback.
 */
package com.torrifen.app.foo.bar;

import com.google.gson.JsonObject;
import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.PurchaseServerPost;
import com.torrifen.app.backend.models.helpermodels.BankPrice;
import com.torrifen.app.backend.models.helpermodels.BankPrices;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

public interface BankRefillApi
{
    String refillUrl = "/v1/refill";

    @GET(refillUrl)
    void getRefills( Callback<BaseResponse<List<BankPrice>>> cb );


    String buyAndroidUrl = "/v1/buy-android";
    /**
     * Gson serializes the purchase as the request body, and the reply comes back as an untyped
     * JsonObject.
     */
    @POST(buyAndroidUrl)
    void postBuyAndroid( @Body PurchaseServerPost purchase,
                               Callback<JsonObject> callback );

    /**
     * Concatenates constants into /v1/refill/{type}, so type 3 requests /v1/refill/3.
     */
    @GET(refillUrl + "/{type}")
    void refillByType( @Path("type") long type, Callback <JsonObject> cb);

    String bankPricesUrl = "/v1/bank/prices";
    @GET(bankPricesUrl)
    void getBankPrices( Callback<BaseResponse<BankPrices>> cb );
}
