package com.torrifen.app.mainviews;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrifen.app.R;
import com.torrifen.app.customviews.BannerView;
import com.torrifen.app.customviews.CustomSeekBar;

/**
 * Binds SellPropertyView's fields and click handlers. Every view is required, so a layout missing
 * one of these ids fails at inject time with an error naming the field.
 */
public class SellPropertyView$$ViewInjector<T extends SellPropertyView> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.seekb, "field 'seekBar'");
    target.seekBar = finder.castView(view, R.id.seekb, "field 'seekBar'");
    view = finder.findRequiredView(source, R.id.percentage_to_sell_value, "field 'percentageToSell'");
    target.percentageToSell = finder.castView(view, R.id.percentage_to_sell_value, "field 'percentageToSell'");
    view = finder.findRequiredView(source, R.id.sales_pre_tax_value, "field 'salesPreTax'");
    target.salesPreTax = finder.castView(view, R.id.sales_pre_tax_value, "field 'salesPreTax'");
    view = finder.findRequiredView(source, R.id.sell_venue_to_bank, "field 'sellVenueToBank'");
    target.sellVenueToBank = finder.castView(view, R.id.sell_venue_to_bank, "field 'sellVenueToBank'");
    // This view is both a field and a click target, so one lookup serves both.
    view = finder.findRequiredView(source, R.id.button_sell_asset, "field 'sellAsset' and method 'onSellAssetClicked'");
    target.sellAsset = view;
    // Debounced: taps in quick succession send only one sell request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onSellAssetClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.button_marketplace_ask, "field 'listToMarketplace' and method 'onAskMarketplaceClicked'");
    target.listToMarketplace = view;
    // Debounced like the sell button, so a quick double tap lists only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onAskMarketplaceClicked();
      }
    });
  }

  /**
   * Clears only the field references. The click listeners set in inject remain attached.
   */
  @Override public void reset(T target) {
    target.banner = null;
    target.seekBar = null;
    target.percentageToSell = null;
    target.salesPreTax = null;
    target.sellVenueToBank = null;
    target.sellAsset = null;
    target.listToMarketplace = null;
  }
}
