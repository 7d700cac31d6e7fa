/*
 * Fetches startup info, runs a coin gamble and loads special offers. Each method passes its
 * callback straight to an InfoApi proxy made from the shared adapter.
 */
package com.torrifen.app.foo.bar;

import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.SpecialOffer;
import com.torrifen.app.backend.models.helpermodels.CoinsGambleItem;
import com.torrifen.app.backend.models.helpermodels.GambleItem;

import retrofit.Callback;

public class GambleService extends BaseService {
    InfoApi api;

    GambleService() {
        api = restAdapter.create(InfoApi.class);
    }

    public void getStartupInfo(Callback<BaseResponse<GambleItem>> callback) {
        api.getStartupInfo(callback);
    }

    public void gambleCoins(Callback<BaseResponse<CoinsGambleItem>> callback) {
        // Each call asks the server for a new gamble result; nothing is cached here.
        api.getCoinsGamble(callback);
    }

    public void getSpecialOffers(Callback<BaseResponse<SpecialOffer>> callback) {
        api.getSpecialOffers(callback);
    }
}
