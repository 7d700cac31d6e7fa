/*
 * Sends accept and reject requests for an offer from the offer details screen and shows their
 * progress on the view. Each public method records an analytics event, refuses to start when no
 * view is attached, shows progress, and hands the request to the offers API with an anonymous
 * callback. On success the callback posts an OfferClosedEvent on the default EventBus before it
 * checks the view, so listeners hear about the change even if the screen is gone. On failure only
 * an attached view is updated.
 */
package com.torrifen.app.foo.bar;

import de.greenrobot.event.EventBus;

import com.torrifen.app.backend.models.helpermodels.AcceptRejectResponse;
import com.torrifen.app.backend.models.requests.AcceptRejectOffer;
import com.torrifen.app.mainviews.OfferDetailsView;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class OfferActionsPresenter extends BasePresenter<OfferDetailsView> {

    public OfferActionsPresenter(OfferDetailsView detailsView) {
        super(detailsView);
    }

    /**
     * Shared by the accept and reject success paths so both announce the change in the same way.
     */
    private void publishOfferUpdate() {
        EventBus.getDefault().post(new OfferClosedEvent());
    }

    /**
     * Returns false without sending a request when detached, though the analytics event is still
     * recorded. True means the request was sent, not that it succeeded.
     */
    public boolean acceptOffer(AcceptRejectOffer request) {

        Analytics.trackEvent("offer", "accept");

        if (isDetached()) {
            return false;
        }

        view.showProgress();
        offersApi.acceptOffer(request, new Callback<AcceptRejectResponse>() {
            @Override
            public void success(AcceptRejectResponse acceptRejectResponse, Response response) {
                onOfferUpdated(acceptRejectResponse, response);
            }

            public void onOfferUpdated(AcceptRejectResponse response, Response raw) {
                publishOfferUpdate();
                if (!isDetached()) {
                    view.hideProgress();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (!isDetached()) {
                    view.hideProgress();
                    showError(error);
                }
            }
        });

        return true;
    }

    /**
     * Mirrors acceptOffer and differs only in the API call and the analytics label.
     */
    public boolean rejectOffer(AcceptRejectOffer request) {

        Analytics.trackEvent("offer", "reject");

        if (isDetached()) {
            return false;
        }

        view.showProgress();
        offersApi.rejectOffer(request, new Callback<AcceptRejectResponse>() {
            @Override
            public void success(AcceptRejectResponse acceptRejectResponse, Response response) {
                onOfferUpdated(acceptRejectResponse, response);
            }

            public void onOfferUpdated(AcceptRejectResponse response, Response raw) {
                publishOfferUpdate();
                if (!isDetached()) {
                    view.hideProgress();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (!isDetached()) {
                    view.hideProgress();
                    showError(error);
                }
            }
        });

        return true;
    }

}
