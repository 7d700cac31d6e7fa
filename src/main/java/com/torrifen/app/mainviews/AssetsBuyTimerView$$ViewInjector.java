package com.torrifen.app.mainviews;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrifen.app.R;

public class AssetsBuyTimerView$$ViewInjector<T extends com.torrifen.app.mainviews.AssetsBuyTimerView> implements ButterKnife.Injector<T> {

    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.asset_banner, "field 'assetBanner'");
        target.assetBanner = finder.castView(view, R.id.asset_banner, "field 'assetBanner'");
        view = finder.findRequiredView(source, R.id.purchase_info, "field 'purchaseInfoTextView'");
        target.purchaseInfoTextView = finder.castView(view, R.id.purchase_info, "field 'purchaseInfoTextView'");
        view = finder.findRequiredView(source, R.id.timer_text_view, "field 'timerTextView'");
        target.timerTextView = finder.castView(view, R.id.timer_text_view, "field 'timerTextView'");
        // The finishNow view backs both the button field and the click handler, so one lookup
        // serves both.
        view = finder.findRequiredView(source, R.id.finishNow, "field 'finishNowButton' and method 'finishNow'");
        target.finishNowButton = finder.castView(view, R.id.finishNow, "field 'finishNowButton'");
        // ButterKnife's debouncing listener drops repeated taps that arrive before the previous
        // one is handled.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                  target.finishNow();
                }
          });
        view = finder.findRequiredView(source, R.id.turorial, "field 'tutorialView'");
        target.tutorialView = finder.castView(view, R.id.turorial, "field 'tutorialView'");
        // boostRent and tutorialButton get only click handlers, with no field stored.
        view = finder.findRequiredView(source, R.id.boostRent, "method 'boostRent'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                  target.boostRent();
                }
          });
        view = finder.findRequiredView(source, R.id.tutorialButton, "method 'tutorial'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                  target.tutorial();
                }
          });
    }

    /**
     * Only the fields are cleared; click listeners set during inject stay on their views.
     */
    @Override public void reset(T target) {
        target.assetBanner = null;
        target.purchaseInfoTextView = null;
        target.timerTextView = null;
        target.finishNowButton = null;
        target.tutorialView = null;
    }
}
