package com.torrifen.app.customviews;

import android.view.View;

import butterknife.ButterKnife;

import com.torrifen.app.R;

/**
 * Binds each PortfolioItemView field by id. findRequiredView fails when an id is missing, and
 * castView fails when the view has another type.
 */
public class PortfolioItemView$$ViewInjector<T extends PortfolioItemView> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        target.mainLayout = finder.castView((View) finder.findRequiredView(source, R.id.main_layout, "field 'mainLayout'"), R.id.main_layout, "field 'mainLayout'");
        target.itemIcon = finder.castView((View) finder.findRequiredView(source, R.id.property_item_icon, "field 'itemIcon'"), R.id.property_item_icon, "field 'itemIcon'");
        target.hammerIndicator = finder.castView((View) finder.findRequiredView(source, R.id.hammer_indicator, "field 'hammerIndicator'"), R.id.hammer_indicator, "field 'hammerIndicator'");
        target.itemName = finder.castView((View) finder.findRequiredView(source, R.id.property_item_name, "field 'itemName'"), R.id.property_item_name, "field 'itemName'");
        target.ownedPercent = finder.castView((View) finder.findRequiredView(source, R.id.percent_of_owned, "field 'ownedPercent'"), R.id.percent_of_owned, "field 'ownedPercent'");
        target.ownedValue = finder.castView((View) finder.findRequiredView(source, R.id.portfolio_item_owned_value, "field 'ownedValue'"), R.id.portfolio_item_owned_value, "field 'ownedValue'");
        target.rentValue = finder.castView((View) finder.findRequiredView(source, R.id.portfolio_item_last_rent, "field 'rentValue'"), R.id.portfolio_item_last_rent, "field 'rentValue'");
        target.costsValue = finder.castView((View) finder.findRequiredView(source, R.id.portfolio_item_last_costs, "field 'costsValue'"), R.id.portfolio_item_last_costs, "field 'costsValue'");
        target.totalEarnings = finder.castView((View) finder.findRequiredView(source, R.id.portfolio_item_total_earnings, "field 'totalEarnings'"), R.id.portfolio_item_total_earnings, "field 'totalEarnings'");
        // The construction id must resolve to a ConstructionOverlay, and that overlay binds its
        // own inner views separately.
        target.constructionOverlay = finder.castView((View) finder.findRequiredView(source, R.id.construction, "field 'constructionOverlay'"), R.id.construction, "field 'constructionOverlay'");
        target.address = finder.castView((View) finder.findRequiredView(source, R.id.address, "field 'address'"), R.id.address, "field 'address'");
    }

    @Override
    public void reset(T target) {
        target.mainLayout = null;
        target.itemIcon = null;
        target.hammerIndicator = null;
        target.itemName = null;
        target.ownedPercent = null;
        target.ownedValue = null;
        target.rentValue = null;
        target.costsValue = null;
        target.totalEarnings = null;
        target.constructionOverlay = null;
        target.address = null;
    }
}
