package com.torrifen.app.mainviews;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrifen.app.R;

/**
 * Binds recycler and cashBalance by id. findRequiredView fails if either id is missing from the
 * layout.
 */
public class MarketplaceView$$ViewInjector<T extends MarketplaceView> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.recycler = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycler, "field 'recycler'"), R.id.recycler, "field 'recycler'");
        target.cashBalance = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.cash_balance, "field 'cashBalance'"), R.id.cash_balance, "field 'cashBalance'");
    }

    @Override
    public void reset(T target) {
        // Both fields are nulled, so the target holds no views after reset.
        target.recycler = null;
        target.cashBalance = null;
    }
}
