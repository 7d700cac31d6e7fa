/*
 * Declares asynchronous Retrofit calls to fetch marketplace listings and to bid on an auction.
 */
package com.torrifen.app.foo.bar;

import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.helpermodels.MarketplaceItem;

import java.math.BigInteger;
import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;

public interface MarketplaceApi
{
    String marketplaceUrl = "/v1/marketplace";
    @GET(marketplaceUrl)
    void getMarketplace( Callback<BaseResponse<List<MarketplaceItem>>> cb );

    String marketplaceBidUrl = "/v1/marketplace/bid/{id}/{auctionId}/{offerAmount}";
    /**
     * All three bid values go into the path. BigInteger allows offer amounts beyond the long
     * range, written as decimal digits, e.g. /v1/marketplace/bid/x/7/1000.
     */
    @GET(marketplaceBidUrl)
    void bidOnAuction( @Path("id") String id,
                       @Path("auctionId") long auctionId,
                       @Path("offerAmount") BigInteger offerAmount,
                       Callback<Object> cb);
}
