package com.torrifen.app.mainviews;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrifen.app.R;
import com.torrifen.app.customviews.BannerView;

/**
 * Binds five views and three click handlers by id. A missing id makes findRequiredView fail during
 * injection.
 */
public class OfferDetailsView$$ViewInjector<T extends OfferDetailsView> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        target.bannerView = (BannerView) finder.castView((View) finder.findRequiredView(source, R.id.banner, "field 'bannerView'"), R.id.banner, "field 'bannerView'");
        target.userIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.user_icon, "field 'userIcon'"), R.id.user_icon, "field 'userIcon'");
        target.userName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.user_name, "field 'userName'"), R.id.user_name, "field 'userName'");
        target.offerForAmount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.property_offer_for_amount, "field 'offerForAmount'"), R.id.property_offer_for_amount, "field 'offerForAmount'");
        target.getOfferForAmountValue = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.property_item_offer_for_amount_value, "field 'getOfferForAmountValue'"), R.id.property_item_offer_for_amount_value, "field 'getOfferForAmountValue'");
        ((View) finder.findRequiredView(source, R.id.users_portfolio_button, "method 'onViewUserPortfolio'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Each handler is wrapped in DebouncingOnClickListener, which ignores a click that
                // follows another too closely.
                target.onViewUserPortfolio();
            }
        });
        ((View) finder.findRequiredView(source, R.id.accept_offer_button, "method 'onAcceptOfferClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Because of the debouncing, a quick double tap sends one accept request, not two.
                target.onAcceptOfferClick();
            }
        });
        ((View) finder.findRequiredView(source, R.id.reject_offer_button, "method 'onRejectOfferClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Reject is debounced the same way as accept, so the two buttons cannot both fire
                // in one quick double tap.
                target.onRejectOfferClick();
            }
        });
    }

    @Override
    public void reset(T target) {
        // Only the view fields are cleared. The click listeners stay attached to the views.
        target.bannerView = null;
        target.userIcon = null;
        target.userName = null;
        target.offerForAmount = null;
        target.getOfferForAmountValue = null;
    }
}
