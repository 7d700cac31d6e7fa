/*
 * Declares one asynchronous POST to the Android purchase path; it sends no body and returns raw
 * JSON.
 */
package com.torrifen.app.foo.bar;

import com.google.gson.JsonObject;

import retrofit.Callback;
import retrofit.http.POST;

public interface BuyAndroidApi
{
    String buyAndroidUrl = "/v1/buy-android";
    @POST(buyAndroidUrl)
    void postBuyAndroid(Callback<JsonObject> cb);
}
