/*
 * Lists marketplace items and places bids on auctions. getMarketplaceItems unwraps the
 * BaseResponse so the caller gets the plain list, while bids go straight to the MarketplaceApi
 * proxy.
 */
package com.torrifen.app.foo.bar;

import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.helpermodels.MarketplaceItem;

import java.math.BigInteger;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MarketplaceService extends BaseService {
    private final MarketplaceApi api;

    MarketplaceService() {
        this.api = restAdapter.create(MarketplaceApi.class);
    }

    public void getMarketplaceItems(final Callback<List<MarketplaceItem>> callback) {
        // Only the success path is adapted; errors are passed on as they arrive.
        api.getMarketplace(new Callback<BaseResponse<List<MarketplaceItem>>>() {
            @Override
            public void success(BaseResponse<List<MarketplaceItem>> result, Response response) {
                callback.success(result.getResponse(), response);
            }

            @Override
            public void failure(RetrofitError error) {
                callback.failure(error);
            }
        });
    }

    /**
     * The auction id and the offered amount are passed to the auction call unchanged.
     */
    public void placeMarketplaceBid(String assetId,
                                    long auctionId,
                                    BigInteger offerAmount,
                                    Callback<Object> callback) {
        // The amount is a BigInteger, so offers beyond the range of a long fit without overflow.
        // The callback is typed Object, so the reply body is not read into a model here.
        api.bidOnAuction(assetId, auctionId, offerAmount, callback);
    }
}
