package com.torrifen.app.foo.bar;

import retrofit.http.POST;

public interface BuyAndroidApi
{
    /**
     * Same path as BankRefillApi.buyAndroidUrl; this variant sends no body.
     */
    String buyAndroidUrl = "/v1/buy-android";
    @POST(buyAndroidUrl)
    void postBuyAndroid();
}
