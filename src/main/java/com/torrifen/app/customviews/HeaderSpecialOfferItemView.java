/*
 * Shows a header row for an active special offer: a label, the offer's extra-coin percentage and a
 * countdown to its expiry. The offer is read from Preferences on every setData, and the data
 * argument is not used. The timer starts only once until the view is detached; detaching stops it
 * and clears the flag, so the next bind starts it again.
 */
package com.torrifen.app.customviews;

import android.content.Context;
import android.widget.TextView;

import butterknife.InjectView;

import com.torrifen.app.R;
import com.torrifen.app.backend.models.SpecialOffer;
import com.torrifen.app.foo.bar.BaseItemView;
import com.torrifen.app.foo.bar.PrefKey;
import com.torrifen.app.foo.bar.Preferences;

public class HeaderSpecialOfferItemView extends BaseItemView {

    @InjectView(R.id.timer_text_view)
    TimerTextView timerTextView;
    @InjectView(R.id.special_offers_label)
    TextView labelView;
    @InjectView(R.id.offer_percentage_value)
    TextView offerPercentageTextView;

    private boolean timerStarted;

    public HeaderSpecialOfferItemView(Context context) {
        super(context);
    }

    @Override
    protected int contentView() {
        return R.layout.item_view_header_special_offer;
    }

    @Override
    protected void afterInflate() {
        String label = getString(R.string.banker_offer_active_for_x);
        // Strips the literal %1$s placeholder, so the label is shown without a filled-in value.
        label = label.replaceAll("\\%1\\$s", "");
        labelView.setText(label);
    }

    @Override
    public void setData(int position, Object data) {
        SpecialOffer offer = Preferences.getObject(PrefKey.SPECIAL_OFFER_EXPIRY, SpecialOffer.class);
        // When there is no offer, nothing is changed, so texts from an earlier bind stay as they
        // were.
        if (offer.hasOffer()) {
            offerPercentageTextView.setText(getString(R.string.banker_x_more_coins, offer.getAmountModifier(), "%"));
            if (!timerStarted) {
                long millis = offer.getTimeRemaining();
                timerTextView.setTimeInMilisecond(millis);
                timerTextView.start();
                timerStarted = true;
            }
        }
    }

    boolean isTimerStarted() {
        return timerStarted;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        timerTextView.stop();
        timerStarted = false;
    }
}
