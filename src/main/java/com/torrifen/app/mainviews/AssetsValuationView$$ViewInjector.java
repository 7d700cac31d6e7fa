package com.torrifen.app.mainviews;

import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrifen.app.R;
import com.torrifen.app.customviews.AssetBanner;
import com.torrifen.app.customviews.TutorialView;

/**
 * Binds the views of AssetsValuationView to its fields and wires both click targets to onClick.
 */
public class AssetsValuationView$$ViewInjector<T extends AssetsValuationView> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView throws if an id is absent from the inflated layout. The description string
   * names the field or method in that error.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.purchase_percent, "field 'purchasePercentTextView'");
    target.purchasePercentTextView = (TextView) finder.castView(view, R.id.purchase_percent, "field 'purchasePercentTextView'");
    view = (View) finder.findRequiredView(source, R.id.daily_rent, "field 'dailyRentTextView'");
    target.dailyRentTextView = (TextView) finder.castView(view, R.id.daily_rent, "field 'dailyRentTextView'");
    view = (View) finder.findRequiredView(source, R.id.price_properties, "field 'priceProperties'");
    target.priceProperties = (TextView) finder.castView(view, R.id.price_properties, "field 'priceProperties'");
    view = (View) finder.findRequiredView(source, R.id.coins_properties, "field 'coinsProperties'");
    target.coinsProperties = (TextView) finder.castView(view, R.id.coins_properties, "field 'coinsProperties'");
    view = (View) finder.findRequiredView(source, R.id.coins_label, "field 'coinsLabel'");
    target.coinsLabel = (TextView) finder.castView(view, R.id.coins_label, "field 'coinsLabel'");
    view = (View) finder.findRequiredView(source, R.id.price_inc_tax, "field 'priceIncTaxTextView'");
    target.priceIncTaxTextView = (TextView) finder.castView(view, R.id.price_inc_tax, "field 'priceIncTaxTextView'");
    view = (View) finder.findRequiredView(source, R.id.daily_charge, "field 'dailyChargeTextView'");
    target.dailyChargeTextView = (TextView) finder.castView(view, R.id.daily_charge, "field 'dailyChargeTextView'");
    view = (View) finder.findRequiredView(source, R.id.estimation_daily_profit, "field 'expectedDailyProfitTextView'");
    target.expectedDailyProfitTextView = (TextView) finder.castView(view, R.id.estimation_daily_profit, "field 'expectedDailyProfitTextView'");
    view = (View) finder.findRequiredView(source, R.id.seek_bar, "field 'seekBar'");
    target.seekBar = (SeekBar) finder.castView(view, R.id.seek_bar, "field 'seekBar'");
    view = (View) finder.findRequiredView(source, R.id.container_bottom, "field 'containerBottom'");
    target.containerBottom = (ViewGroup) finder.castView(view, R.id.container_bottom, "field 'containerBottom'");
    view = (View) finder.findRequiredView(source, R.id.asset_banner, "field 'bannerView'");
    target.bannerView = (AssetBanner) finder.castView(view, R.id.asset_banner, "field 'bannerView'");
    view = (View) finder.findRequiredView(source, R.id.turorial, "field 'tutorialView'");
    target.tutorialView = (TutorialView) finder.castView(view, R.id.turorial, "field 'tutorialView'");
    // button_buy is both a field and a click target.
    view = (View) finder.findRequiredView(source, R.id.button_buy, "field 'buyButton' and method 'onClick'");
    target.buyButton = (CardView) finder.castView(view, R.id.button_buy, "field 'buyButton'");
    // ButterKnife's DebouncingOnClickListener drops further clicks until the next frame, which
    // stops a double tap from sending two purchases.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.cash_balance, "field 'cashBalance'");
    target.cashBalance = (TextView) finder.castView(view, R.id.cash_balance, "field 'cashBalance'");
    view = (View) finder.findRequiredView(source, R.id.textView, "field 'label'");
    target.label = (TextView) finder.castView(view, R.id.textView, "field 'label'");
    view = (View) finder.findRequiredView(source, R.id.tooExpensive, "field 'tooExpensive'");
    target.tooExpensive = (TextView) finder.castView(view, R.id.tooExpensive, "field 'tooExpensive'");
    // tutorialButton has no field and only gets the click listener.
    view = (View) finder.findRequiredView(source, R.id.tutorialButton, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
  }

  /**
   * Nulls every bound field. The views must not be touched after this until inject runs again.
   */
  @Override public void reset(T target) {
    target.purchasePercentTextView = null;
    target.dailyRentTextView = null;
    target.priceProperties = null;
    target.coinsProperties = null;
    target.coinsLabel = null;
    target.priceIncTaxTextView = null;
    target.dailyChargeTextView = null;
    target.expectedDailyProfitTextView = null;
    target.seekBar = null;
    target.containerBottom = null;
    target.bannerView = null;
    target.tutorialView = null;
    target.buyButton = null;
    target.cashBalance = null;
    target.label = null;
    target.tooExpensive = null;
  }
}
