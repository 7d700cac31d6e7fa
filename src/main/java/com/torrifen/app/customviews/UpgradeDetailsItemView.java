/*
 * Row for an UpgradeDetailsItem. setData casts the item, and bindDetails fills the venue name and
 * the price as a plain number. It tags the buy button with the venue id under position_tag and the
 * price under cost_tag, then loads the category icon through Picasso. Click listeners go only to
 * the buy button, so a handler reads what to buy and its cost from that button's tags.
 */
package com.torrifen.app.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.torrifen.app.AppController;
import com.torrifen.app.R;
import com.torrifen.app.backend.models.helpermodels.CategoryItem;
import com.torrifen.app.backend.models.helpermodels.UpgradeDetailsItem;
import com.torrifen.app.foo.bar.BaseItemView;

public class UpgradeDetailsItemView extends BaseItemView {
	@InjectView( R.id.buy_button)
	LinearLayout button;

	@InjectView( R.id.upgrade_details_name)
	TextView name;

	@InjectView( R.id.upgrade_details_icon)
	ImageView icon;

	@InjectView( R.id.buy_button_text)
	TextView buyButtonText;

	@Override
	public void setData(final int position, final Object data) {
		bindDetails(position, (UpgradeDetailsItem) data);
	}

	public UpgradeDetailsItemView(final Context context) {
		this(context, null);
	}

	public UpgradeDetailsItemView(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public UpgradeDetailsItemView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		// Binds the fields after the superclass constructor; bindDetails relies on them.
		ButterKnife.inject(this);
	}

	@Override
	protected int contentView() {
		return R.layout.view_upgrade_details_item;
	}

	public void bindDetails(final int position, final UpgradeDetailsItem details) {
		name.setText(details.getVenueName());

		final long upgradePrice = details.getPrice();
		// The price is shown as bare digits, not through MoneyFormatter, so 2500 shows as "2500".
		buyButtonText.setText(String.valueOf(upgradePrice));

		// The tag holds the venue id, so the position argument is not used.
		button.setTag(R.string.position_tag, details.getFsVenueId());
		// Stored as a boxed Long; handlers must cast the tag back to Long.
		button.setTag(R.string.cost_tag, upgradePrice);

		loadIcon(details);
	}

	private void loadIcon(final UpgradeDetailsItem details) {
		// The inherited categoryManager maps the item's category to the image shown as the icon.
		final CategoryItem categoryItem = categoryManager.getCategory(details.getCategory());

		AppController.getInstance().picasso()
				.load("http://images.example/" + categoryItem.getColourImage())
				.fit().placeholder(R.drawable.ic_placeholder_gray).into(icon);
	}


	@Override
	public void setOnClickListener(final View.OnClickListener l) {
		button.setOnClickListener(l);
	}
}
