/*
 * Declares asynchronous Retrofit calls for the player's own portfolio and other players'
 * portfolios, portfolio counts, selling asset shares, marketplace asks and asset completion.
 */
package com.torrifen.app.foo.bar;

import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.helpermodels.MarketPlaceResponse;
import com.torrifen.app.backend.models.helpermodels.MarketPlaceSoldResponse;
import com.torrifen.app.backend.models.helpermodels.PortfolioCountHelper;
import com.torrifen.app.backend.models.helpermodels.Properties;
import com.torrifen.app.backend.models.helpermodels.SimpleProperties;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;

public interface PortfolioApi
{
    /**
     * Two calls use this path: getSelfPortfolio parses the reply as Properties, and
     * getSelfPortfolioSimple parses the same reply as SimpleProperties.
     */
    String portfolioSelfUrl = "/v1/players/self/portfolio";

    @GET(portfolioSelfUrl)
    void getSelfPortfolio( Callback<BaseResponse<Properties>> cb );

    String portfolioUrl = "/v1/players/{playerId}/portfolio";
    @GET(portfolioUrl)
    void getPlayerPortfolio( @Path("playerId") String playerId, Callback<BaseResponse<Properties>> cb );

    String assetSellUrl = "/v1/assets/{id}/sell/{numshares}";
    /**
     * Selling 5 shares of asset abc requests /v1/assets/abc/sell/5, and the reply is read as
     * MarketPlaceSoldResponse.
     */
    @GET(assetSellUrl)
    void getAssetSell( @Path("id") String id, @Path("numshares") long numshares, Callback<BaseResponse<MarketPlaceSoldResponse>> listener );

    String marketplaceAskUrl = "/v1/marketplace/ask/{id}/{numshares}";
    /**
     * Uses the marketplace ask path rather than the asset sell path and parses the reply into
     * MarketPlaceResponse.
     */
    @GET(marketplaceAskUrl)
    void getMarketplaceAsk( @Path("id") String id,
                            @Path("numshares") long numshares,
                            Callback<BaseResponse<MarketPlaceResponse>> cb );

    String portfolioCountUrl = "/v1/players/{playerId}/portfolio/count";

    @GET(portfolioCountUrl)
    void getPortfolioCount( @Path("playerId") String playerId, Callback<BaseResponse<PortfolioCountHelper>> cb );

    /*
    Retrieves the self portfolio in its simple form.
     */
    @GET(portfolioSelfUrl)
    void getSelfPortfolioSimple( Callback<BaseResponse<SimpleProperties>> simpleCallback );

    /**
     * Same path shape as the complete call in AssetsApi but with the placeholder named assetId;
     * the reply stays untyped.
     */
    String assetCompleteUrl = "/v1/assets/{assetId}/complete";
    @GET(assetCompleteUrl)
    void getPortfolioAssetComplete( @Path("assetId") String assetId, Callback<Object> assetComplete);
}
