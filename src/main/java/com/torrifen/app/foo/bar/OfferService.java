/*
 * Lists estate agent offers and accepts or rejects one. Each method passes its callback straight
 * to an EstateAgentOffersApi proxy built from the shared adapter.
 */
package com.torrifen.app.foo.bar;

import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.helpermodels.AcceptRejectResponse;
import com.torrifen.app.backend.models.helpermodels.PropertyOfferItem;
import com.torrifen.app.backend.models.requests.AcceptRejectOffer;

import java.util.List;

import retrofit.Callback;

public class OfferService extends BaseService {
	private EstateAgentOffersApi api;

	OfferService() {
		api = restAdapter.create(EstateAgentOffersApi.class);
	}

	public void getOffers(Callback<BaseResponse<List<PropertyOfferItem>>> callback) {
		api.getEstateAgentOffers(callback);
	}

	public void acceptOffer(AcceptRejectOffer body, Callback<AcceptRejectResponse> callback) {
		// Accept and reject send the same AcceptRejectOffer body type and differ only in the
		// endpoint they call.
		api.postAcceptOffer(body, callback);
	}

	public void rejectOffer(AcceptRejectOffer body, Callback<AcceptRejectResponse> callback) {
		api.postRejectOffer(body, callback);
	}
}
