package com.torrifen.app.foo.bar;

import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.helpermodels.MarketplaceItem;

import java.math.BigInteger;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Marketplace calls, going through the shared adapter.
 */
public class MarketplaceService extends BaseService {
    private final MarketplaceApi api;

    MarketplaceService() {
        this.api = restAdapter.create(MarketplaceApi.class);
    }

    public void getMarketplaceItems(final Callback<List<MarketplaceItem>> callback) {
        // Unwraps the BaseResponse so the caller gets just the item list.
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
     * The bid id is a BigInteger and the amount a long; both are passed to the auction call
     * unchanged.
     */
    public void placeMarketplaceBid(String assetId,
                                    long amount,
                                    BigInteger bidId,
                                    Callback<Object> callback) {
        api.bidOnAuction(assetId, amount, bidId, callback);
    }
}
