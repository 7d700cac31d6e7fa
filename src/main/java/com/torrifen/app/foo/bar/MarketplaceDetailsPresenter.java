/*
 * Places bids on a marketplace auction and turns the outcome into dialogs: success is confirmed in
 * an alert and announced on the bus, while known server error codes show the server's message or
 * offer the bank. A zero bid is refused locally without a request.
 */
package com.torrifen.app.foo.bar;

import de.greenrobot.event.EventBus;

import android.app.Activity;
import android.content.DialogInterface;

import com.torrifen.app.R;
import com.torrifen.app.activities.AlertDialogActivity;
import com.torrifen.app.backend.models.helpermodels.ErrorBody;
import com.torrifen.app.mainviews.MarketplaceDetailsView;

import java.math.BigInteger;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MarketplaceDetailsPresenter extends BasePresenter<MarketplaceDetailsView> {
    public MarketplaceDetailsPresenter(MarketplaceDetailsView view) {
        super(view);
    }

    /**
     * Places a bid.
     * @param venueId venue id
     * @param auctionId auction id
     * @param amount bid amount
     */
    public boolean placeBid(String venueId, long auctionId, BigInteger amount) {
        // Returns false only when detached; a zero bid and a sent bid both return true.
        if (isDetached()) { return false; }

        // Comparing the decimal text catches only zero; every other amount is left to the server
        // to judge.
        if(amount.toString().equals("0")) {
            view.showInvalidBid();
        } else {
            marketplaceService.placeMarketplaceBid(venueId, auctionId, amount, new Callback<Object>() {
                @Override
                public void success(Object json, Response response) {
                    if (isDetached()) {
                        return;
                    }

                    // ActionCompletedEvent is posted only after the success alert is dismissed.
                    view.showDialog(MoneyFormatter.getString(R.string.alert_title_success), MoneyFormatter.getString(R.string.alert_message_highest_bid), new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            EventBus.getDefault().post(new ActionCompletedEvent());
                        }
                    });
                }

                @Override
                public void failure(RetrofitError error) {
                    if (isDetached()) {
                        return;
                    }

                    handleBidError(error);
                }
            });
        }
        return true;
    }

    /* Package */ final void handleBidError(RetrofitError error) {
        // Server replies are matched on their error code: AUCTION_EXCEPTION shows the server's own
        // message, too little cash or too few coins opens the bank dialog with a message for each,
        // and unknown codes and failures without a server reply use showError.
        if(isServerError(error)) {
            final ErrorBody errorBody = getErrorBody(error);
            final String errorCode = errorBody.getMeta().getLandlordErrorCode();
            if ("AUCTION_EXCEPTION".equals(errorCode)) {
                String message = errorBody.getMeta().getMessage();
                // The null listener means nothing follows the alert's dismissal, unlike the
                // success path.
                view.showDialog(MoneyFormatter.getString(R.string.alert_title_ooops), message, null);
            } else if ("NOT_ENOUGH_CASH".equals(errorCode)) {
                // openBankDialog needs an Activity, so the view's context must be one or the cast
                // throws.
                AlertDialogActivity.openBankDialog((Activity) view.getContext(),
                        MoneyFormatter.getString(R.string.alert_title_ooops),
                        MoneyFormatter.getString(R.string.alert_message_not_enough_cash_to_bid));
            } else if ("NOT_ENOUGH_COINS".equals(errorCode)) {
                AlertDialogActivity.openBankDialog((Activity) view.getContext(),
                        MoneyFormatter.getString(R.string.alert_title_ooops),
                        MoneyFormatter.getString(R.string.alert_message_not_enough_coins_to_bid));
            } else {
                showError(error);
            }
        } else {
            showError(error);
        }
    }

}
