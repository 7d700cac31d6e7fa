package com.torrifen.app.customviews;

import android.view.View;

import butterknife.ButterKnife;

import com.torrifen.app.R;

public class CashRefillItemView$$ViewInjector<T extends CashRefillItemView> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView throws if the layout lacks button_title_number. The field string only
        // appears in that error message.
        target.buttonTitleNumberIcon = finder.castView((View) finder.findRequiredView(source, R.id.button_title_number, "field 'buttonTitleNumberIcon'"), R.id.button_title_number, "field 'buttonTitleNumberIcon'");
    }

    @Override
    public void reset(T target) {
        // Drops the reference to the view on reset.
        target.buttonTitleNumberIcon = null;
    }
}
