package com.torrifen.app.mainviews;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrifen.app.R;

/**
 * Binds AssetOfferView's injected fields and its makeOffer click handler to views found in source.
 */
public class AssetOfferView$$ViewInjector<T extends AssetOfferView> implements ButterKnife.Injector<T> {

  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when an id is missing, and the quoted text names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.asset_banner, "field 'assetBanner'");
    target.assetBanner = finder.castView(view, R.id.asset_banner, "field 'assetBanner'");
    view = finder.findRequiredView(source, R.id.view_user_offer, "field 'userView'");
    target.userView = finder.castView(view, R.id.view_user_offer, "field 'userView'");
    view = finder.findRequiredView(source, R.id.seek_b, "field 'customSeekBar'");
    target.customSeekBar = finder.castView(view, R.id.seek_b, "field 'customSeekBar'");
    view = finder.findRequiredView(source, R.id.offer_edit_text, "field 'offerEditText'");
    target.offerEditText = finder.castView(view, R.id.offer_edit_text, "field 'offerEditText'");
    view = finder.findRequiredView(source, R.id.offer_percent, "field 'offerPercentTextView'");
    target.offerPercentTextView = finder.castView(view, R.id.offer_percent, "field 'offerPercentTextView'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.make_offer_edit_text_card, "field 'makeOffer' and method 'makeOffer'");
    target.makeOffer = view;
    // The debouncing listener drops a click that follows right after another, so a double tap does
    // not call makeOffer twice.
    view.setOnClickListener( new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.makeOffer();
      }
    });
    view = finder.findRequiredView(source, R.id.cash_balance, "field 'cashBalance'");
    target.cashBalance = finder.castView(view, R.id.cash_balance, "field 'cashBalance'");
  }

  /**
   * Only the field references are cleared; the click listener stays on the view.
   */
  @Override public void reset(T target) {
    target.assetBanner = null;
    target.userView = null;
    target.customSeekBar = null;
    target.offerEditText = null;
    target.offerPercentTextView = null;
    target.scrollView = null;
    target.makeOffer = null;
    target.cashBalance = null;
  }
}
