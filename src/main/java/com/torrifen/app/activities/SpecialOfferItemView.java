/*
 * A header row for special offers. After inflation it sets its label from the
 * banker_offer_active_for_x string with the placeholder removed. It holds a timer view and a
 * percentage view bound from its layout.
 */
package com.torrifen.app.activities;

import android.content.Context;
import android.widget.TextView;

import butterknife.InjectView;

import com.torrifen.app.R;
import com.torrifen.app.customviews.TimerTextView;
import com.torrifen.app.foo.bar.BaseItemView;

public class SpecialOfferItemView extends BaseItemView {
	@InjectView(R.id.special_offers_label)
	TextView labelView;

	@InjectView(R.id.timer_text_view)
	TimerTextView timerTextView;

	@InjectView(R.id.offer_percentage_value)
	TextView offerPercentageTextView;

	public SpecialOfferItemView(Context context) {
		super(context);
	}

	@Override
	protected int contentView() {
		return R.layout.item_view_header_special_offer;
	}

	@Override
	protected void afterInflate() {
		// The regex matches the literal "%1$s", so a text like "X %1$s" becomes "X ".
		labelView.setText(getString(R.string.banker_offer_active_for_x).replaceAll("\\%1\\$s", ""));
	}

	@Override
	public void setData(int position, Object data) {

	}
}
