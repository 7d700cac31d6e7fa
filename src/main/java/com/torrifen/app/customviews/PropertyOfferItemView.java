/*
 * Binds a PropertyOfferItem into a list row. setData casts the generic item and passes it to
 * bindOffer, which fills the name, percentage and money labels. applyCategoryStyle then loads the
 * category icon through the shared Picasso instance and paints the row background in the category
 * colour. The percentage and market value come from the inherited computation helper, and the
 * category comes from the inherited categoryManager. The row's position_tag holds the offer
 * object, not the index.
 */
package com.torrifen.app.customviews;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.torrifen.app.AppController;
import com.torrifen.app.R;
import com.torrifen.app.backend.models.helpermodels.CategoryItem;
import com.torrifen.app.backend.models.helpermodels.PropertyOfferItem;
import com.torrifen.app.foo.bar.BaseItemView;
import com.torrifen.app.foo.bar.MoneyFormatter;

/**
 * This class displays a property offer list item.
 *
 */
public class PropertyOfferItemView extends BaseItemView {
	@InjectView(R.id.property_item_icon)
	ImageView itemIcon;

	@InjectView(R.id.property_item_name)
	TextView itemName;

	@InjectView(R.id.address)
	TextView address;

	@InjectView(R.id.property_item_market_value)
	TextView marketValue;

	@InjectView(R.id.property_offer_for_amount)
	TextView offerForAmount;

	@InjectView(R.id.property_item_market_value_for_amount)
	TextView marketValueForAmount;

	@InjectView(R.id.property_item_offer_for_amount_value)
	TextView offerForAmountValue;

	@InjectView(R.id.main_layout)
	LinearLayout mainLayout;

	@Override
	public void setData(final int position, final Object data) {
		// Any data that is not a PropertyOfferItem throws ClassCastException here.
		bindOffer(position, (PropertyOfferItem) data);
	}

	public PropertyOfferItemView(final Context context) {
		this(context, null);
	}

	public PropertyOfferItemView(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PropertyOfferItemView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Binds the @InjectView fields after the superclass constructor has run; bindOffer needs
		// them to be non-null.
		ButterKnife.inject(this);
	}

	@Override
	protected int contentView() {
		return R.layout.view_property_offer_item;
	}

	/**
	 * Display {@link PropertyOfferItem} details.
	 *
	 * @param position index.
	 * @param offer    the offer details.
	 */
	public void bindOffer(final int position, final PropertyOfferItem offer) {
		// This one percentage fills both text lines below. Each line passes "%" as a separate
		// format argument after the formatted number.
		final float marketValueNumber = computation.offerPercentage(offer);
		// The offer itself is stored as the tag, so a click handler gets the item directly; the
		// position argument is not used.
		setTag(R.string.position_tag, offer);

		itemName.setText(offer.getPropertyItem().getVenueName());
		offerForAmount.setText(getString(R.string.global_offer_for_x, MoneyFormatter.format(marketValueNumber), "%"));
		marketValueForAmount.setText(getString(R.string.marketplace_card_market_value_of_x,
				MoneyFormatter.format(marketValueNumber), "%"));
		offerForAmountValue.setText(MoneyFormatter.format(offer.getAmount()));
		// The market value is derived from the offer by the computation helper, while the amount
		// above is taken from the offer as it stands.
		marketValue.setText(MoneyFormatter.format(computation.marketValue(offer)));

		applyCategoryStyle(offer);
	}

	private void applyCategoryStyle(final PropertyOfferItem data) {
		// The category key of the offer's property selects the icon image and the colour used
		// below.
		final CategoryItem categoryItem = categoryManager.getCategory(data.getPropertyItem().getCategory());
		// The image name is appended to a fixed base address. fit() scales the image to the
		// ImageView bounds, and the gray placeholder shows while it loads.
		AppController.getInstance()
				.picasso()
				.load("http://images.example/" + categoryItem.getColourImage())
				.fit()
				.placeholder(R.drawable.ic_placeholder_gray)
				.into(itemIcon);
		// Color.parseColor throws IllegalArgumentException if the category colour is not a form it
		// accepts, such as "#RRGGBB".
		mainLayout.setBackgroundColor(Color.parseColor(categoryItem.getColour()));
	}
}
