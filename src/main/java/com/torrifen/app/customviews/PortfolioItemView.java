/*
 * Binds a PropertyItem into a portfolio card. The card shows a category-coloured background and
 * image, the venue name and address, the owned value and percent, rent, costs and total earnings,
 * a hammer mark when the property is on the marketplace, and a construction overlay. Owned figures
 * come from the inherited computation object and are formatted by MoneyFormatter. When
 * showCashTank is set and computation reports the cash tank full, the rent field shows a full-tank
 * message in its own colour and size. The overlay's visibility and flag follow the item's details
 * on each bind.
 */
package com.torrifen.app.customviews;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.torrifen.app.AppController;
import com.torrifen.app.R;
import com.torrifen.app.backend.models.helpermodels.CategoryItem;
import com.torrifen.app.backend.models.helpermodels.PropertyItem;
import com.torrifen.app.foo.bar.BaseItemView;
import com.torrifen.app.foo.bar.MoneyFormatter;

public class PortfolioItemView extends BaseItemView {

    /**
     * Only the two-argument constructor sets this, and only after the view is built. It is
     * therefore false during construction and in the constructors that take attributes.
     */
    private boolean showCashTank;
    @InjectView(R.id.construction)
    ConstructionOverlay constructionOverlay;

    @InjectView(R.id.main_layout)
    FrameLayout mainLayout;

    @InjectView(R.id.property_item_icon)
    ImageView itemIcon;

    @InjectView(R.id.hammer_indicator)
    ImageView hammerIndicator;

    @InjectView(R.id.property_item_name)
    TextView itemName;

    @InjectView(R.id.percent_of_owned)
    TextView ownedPercent;

    @InjectView(R.id.portfolio_item_owned_value)
    TextView ownedValue;

    @InjectView(R.id.portfolio_item_last_rent)
    TextView rentValue;

    @InjectView(R.id.portfolio_item_last_costs)
    TextView costsValue;

    @InjectView(R.id.portfolio_item_total_earnings)
    TextView totalEarnings;

    @InjectView(R.id.address)
    TextView address;

    @Override
    public void setData(int i, Object object) {
        bindItem(i, (PropertyItem) object);
    }

    public PortfolioItemView(Context context) {
        this(context, false);
    }

    public PortfolioItemView(Context context, boolean showCashTank) {
        this(context, null);
        this.showCashTank = showCashTank;
    }

    public PortfolioItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PortfolioItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ButterKnife.inject(this);
    }

    @Override
    protected int contentView() {
        return R.layout.view_portfolio_item;
    }

    public void bindItem(int pos, PropertyItem item) {
        setTag(R.string.position_tag, item);
        hammerIndicator.setVisibility(item.getDetails().getMarketplace().isOnMarketplace() ? View.VISIBLE : View.GONE);

        CategoryItem categoryItem = categoryManager.getCategory(item.getVenue().getCategory());
        // Color.parseColor throws IllegalArgumentException if the category colour is not in a form
        // it accepts, such as "#RRGGBB".
        mainLayout.setBackgroundColor(Color.parseColor(categoryItem.getColour()));
        itemName.setText(item.getFoursquare().getName());

        float percent = computation.ownedPercent(item);
        ownedValue.setText(MoneyFormatter.format(computation.ownedValue(item)));
        ownedPercent.setText(getString(R.string.marketplace_card_value_of_x_owned,
                MoneyFormatter.format(percent), "%"));

        // Both branches set the text, the colour and the size, because a reused card may still
        // carry the other branch's styling.
        if (this.showCashTank && computation.isCashTankFull()) {
            rentValue.setText(R.string.banker_cash_tank_full);
            rentValue.setTextColor(getResources().getColor(R.color.cash_tank_full));
            // getDimension returns pixels.
            rentValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_cash_tank_full));
        } else {
            rentValue.setText(item.getRentValue());
            rentValue.setTextColor(getResources().getColor(R.color.text_black));
            rentValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_big));
        }

        costsValue.setText(item.getCosts());
        totalEarnings.setText(item.getTotalEarningsText());

        address.setText(item.getFoursquare().getLocation().getDisplay());
        loadIcon(item);
        updateConstruction(item);
    }

    /**
     * When the property is under construction, the overlay is shown and given the item, which
     * starts its timer if none is running. Otherwise the overlay is only hidden and its flag
     * cleared.
     */
    private void updateConstruction(PropertyItem item) {
        if (item.getDetails().isUnderConstruction()) {
            constructionOverlay.setUnderConstruction(true);
            constructionOverlay.setVisibility(View.VISIBLE);
            constructionOverlay.setData(item);
        } else {
            constructionOverlay.setUnderConstruction(false);
            constructionOverlay.setVisibility(View.GONE);
        }
    }

    /**
     * The overlay also clears its flag when its countdown ends, so this can turn false between
     * binds.
     */
    public boolean isUnderConstruction() {
        return constructionOverlay.isUnderConstruction();
    }

    /**
     * The category is looked up again here, and its image name is loaded from a fixed base address
     * with a gray placeholder.
     */
    private void loadIcon(PropertyItem item) {
        CategoryItem categoryItem = categoryManager.getCategory(item.getVenue().getCategory());
        AppController.getInstance().picasso()
                .load("http://cdn.example/" + categoryItem.getColourImage())
                .fit()
                .placeholder(R.drawable.ic_placeholder_gray)
                .into(itemIcon);
    }

}
