package com.torrifen.app.mainviews;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrifen.app.R;
import com.torrifen.app.customviews.AssetBanner;

/**
 * Binds ShareHoldersView's fields. Each view is required, so a layout missing one of these ids
 * fails at inject time with an error naming the field.
 */
public class ShareHoldersView$$ViewInjector<T extends ShareHoldersView> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.full_price, "field 'fullPriceTextView'");
    target.fullPriceTextView = finder.castView(view, R.id.full_price, "field 'fullPriceTextView'");
    view = finder.findRequiredView(source, R.id.asset_banner, "field 'bannerView'");
    target.bannerView = finder.castView(view, R.id.asset_banner, "field 'bannerView'");
    view = finder.findRequiredView(source, R.id.shareholders_100_value, "field 'shareholdersValue'");
    target.shareholdersValue = finder.castView(view, R.id.shareholders_100_value, "field 'shareholdersValue'");
  }

  /**
   * Drops the view references so the target no longer holds the views.
   */
  @Override public void reset(T target) {
    target.recycler = null;
    target.fullPriceTextView = null;
    target.bannerView = null;
    target.shareholdersValue = null;
  }
}
