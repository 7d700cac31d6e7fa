/*
 * Declares asynchronous Retrofit calls to list estate-agent property offers and to accept or
 * reject one.
 */
package com.torrifen.app.foo.bar;

import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.helpermodels.AcceptRejectResponse;
import com.torrifen.app.backend.models.helpermodels.PropertyOfferItem;
import com.torrifen.app.backend.models.requests.AcceptRejectOffer;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;

public interface EstateAgentOffersApi
{
    String estateAgentOffersUrl = "/v1/estateagent/offers";
    /**
     * Returns the offers as a PropertyOfferItem list inside BaseResponse.
     */
    @GET(estateAgentOffersUrl)
    void getEstateAgentOffers( Callback<BaseResponse<List<PropertyOfferItem>>> cb );


    String estateAgentAcceptUrl = "/v1/estateagent/accept";
    /**
     * Accept and reject send the same AcceptRejectOffer body shape to different paths. Both
     * replies parse straight into AcceptRejectResponse, not a BaseResponse wrapper.
     */
    @POST(estateAgentAcceptUrl)
    void postAcceptOffer( @Body AcceptRejectOffer offer,
                          Callback<AcceptRejectResponse> acceptRejectResponseCallback );

    String estateAgentRejectUrl = "/v1/estateagent/reject";
    @POST(estateAgentRejectUrl)
    void postRejectOffer( @Body AcceptRejectOffer offerId,
                          Callback<AcceptRejectResponse> acceptRejectResponseCallback );
}
