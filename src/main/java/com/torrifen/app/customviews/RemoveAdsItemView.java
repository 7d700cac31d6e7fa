/*
 * Single-button row offering ad removal for a BankPrice. bindPrice shows the store-supplied price
 * string as the label, puts a MoneyFormatter amount in the content description and tags the button
 * with the page index. setOnClickListener is redirected to the inner button, so only that button
 * reacts. A handler reads the index back from position_tag.
 */
package com.torrifen.app.customviews;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.torrifen.app.R;
import com.torrifen.app.backend.models.helpermodels.BankPrice;
import com.torrifen.app.foo.bar.BaseItemView;
import com.torrifen.app.foo.bar.MoneyFormatter;

import java.util.Currency;

public class RemoveAdsItemView extends BaseItemView {

	@InjectView(R.id.button_number_label)
	TextView removeAdsButtonLabel;
	@InjectView(R.id.button_number)
	View removeAdsButton;
	private final String currencySymbol = Currency.getInstance(MoneyFormatter.defaultCurrencyCode()).getSymbol();

	@Override
	public void setData(final int position, final Object data) {
		bindPrice(position, (BankPrice) data);
	}

	public RemoveAdsItemView(final Context context) {
		super(context);
	}

	@Override
	protected int contentView() {
		return R.layout.bank_item_remove_ads;
	}

	/**
	 * Display remove ads button item with the provided price.
	 * @param pageIndex Index
	 * @param bankPrice Price
	 */
	public void bindPrice(final int pageIndex, final BankPrice bankPrice) {
		// The long cast drops any fractional part, so a price of 4.99 is formatted as 4.
		removeAdsButton.setContentDescription(MoneyFormatter.formatMoney((long)bankPrice.getPrice()));
		removeAdsButtonLabel.setText(bankPrice.getGooglePrice());
		// Here the tag is the page index itself, not the item as in other rows.
		removeAdsButton.setTag(R.string.position_tag, pageIndex);
	}

	@Override
	public void setOnClickListener(final View.OnClickListener l) {
		// Clicks on the rest of the row are not handled, because the listener is attached only to
		// the button.
		removeAdsButton.setOnClickListener(l);
	}
}
