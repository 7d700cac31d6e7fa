/*
 * Sends a share offer to the server for one shareholder's stake in a venue. setOfferData stores
 * the price, the seller and the asset; makeOffer reads the seller and the asset from those fields,
 * so it needs setOfferData first. After a sent offer a PurchaseEvent is posted on the default
 * EventBus; failures go to the bank offer, the server's message or the generic error.
 */
package com.torrifen.app.foo.bar;

import com.google.gson.JsonObject;
import com.torrifen.app.R;
import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.helpermodels.AssetItem;
import com.torrifen.app.backend.models.helpermodels.AssetTimeWait;
import com.torrifen.app.backend.models.helpermodels.ShareHoldersOwners;
import com.torrifen.app.mainviews.AssetOfferView;

import de.greenrobot.event.EventBus;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * An offer to another shareholder for part of their shares, through the estate agent.
 */
public class AssetOfferPresenter extends BasePresenter<AssetOfferView> {

    private long fullPrice;
    private ShareHoldersOwners.ShareHolderUser shareHolder;
    private AssetItem asset;

    public AssetOfferPresenter(AssetOfferView view) {
        super(view);
    }

    public void setOfferData(long fullPrice, ShareHoldersOwners.ShareHolderUser shareHolder, AssetItem asset) {
        this.fullPrice = fullPrice;
        this.shareHolder = shareHolder;
        this.asset = asset;
    }

    public long getFullPrice() {
        return fullPrice;
    }

    /**
     * Offers the cash for the percent of the venue; an offer needs both.
     */
    public void makeOffer(float percent, long cash) {
        // Zero or negative values for either stop here with an error and no request: percent 5
        // with cash 0 is refused.
        if (cash <= 0 || percent <= 0) {
            view.showError(MoneyFormatter.getString(R.string.alert_message_offer_empty));
            return;
        }
        JsonObject offer = new JsonObject();
        offer.addProperty("fsVenueId", asset.getVenue().getId());
        offer.addProperty("sellerId", shareHolder.getPlayerId());
        // Percent is turned into whole shares and rounded: percent 2.5 becomes Math.round(2.5 ×
        // SHARES_PER_PERCENT).
        offer.addProperty("share", Math.round(percent * PropertyCalculator.SHARES_PER_PERCENT));
        offer.addProperty("amount", cash);
        view.showProgress();
        analytics.trackValueEvent("offer", "make", asset.getVenue().getId(), cash);
        assetsApi.makeOffer(offer, new Callback<BaseResponse<AssetTimeWait>>() {
            @Override
            public void success(BaseResponse<AssetTimeWait> result, Response response) {
                if (!isDetached()) {
                    view.hideProgress();
                    view.showToast(R.string.alert_message_offer_sent, ContentView.ToastLength.LENGTH_LONG);
                }
                // Posted outside the detach check, so listeners hear of the offer even when this
                // screen is gone.
                EventBus.getDefault().post(new PurchaseEvent());
            }

            @Override
            public void failure(RetrofitError error) {
                if (isDetached()) {
                    return;
                }
                view.hideProgress();
                if (offerBank(error, "NOT_ENOUGH_CASH", "NOT_ENOUGH_COINS")) {
                    return;
                }
                // For a server error the message from the error body's meta is shown as it is;
                // other failures go to showError.
                if (isServerError(error)) {
                    view.showError(getErrorBody(error).getMeta().getMessage());
                } else {
                    showError(error);
                }
            }
        });
    }
}
