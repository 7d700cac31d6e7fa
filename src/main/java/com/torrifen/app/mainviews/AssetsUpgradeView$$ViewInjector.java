package com.torrifen.app.mainviews;

import android.view.View;

import butterknife.ButterKnife;

import com.torrifen.app.R;

/**
 * Wires the three required fields of AssetsUpgradeView. There are no click bindings because item
 * clicks are wired in setupRecycler.
 */
public class AssetsUpgradeView$$ViewInjector<T extends com.torrifen.app.mainviews.AssetsUpgradeView> implements ButterKnife.Injector<T> {

    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.asset_banner, "field 'assetBanner'");
        target.assetBanner = finder.castView(view, R.id.asset_banner, "field 'assetBanner'");
        view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
        target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
        view = finder.findRequiredView(source, R.id.coins_count, "field 'coinsCountTextView'");
        target.coinsCountTextView = finder.castView(view, R.id.coins_count, "field 'coinsCountTextView'");
    }

    /**
     * Clears the fields so the view no longer holds them after reset.
     */
    @Override public void reset(T target) {
        target.assetBanner = null;
        target.recycler = null;
        target.coinsCountTextView = null;
    }
}
