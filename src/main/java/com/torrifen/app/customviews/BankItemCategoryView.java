/*
 * Header row that names a group of bank bundles.
 */
package com.torrifen.app.customviews;

import android.content.Context;
import android.widget.TextView;

import butterknife.InjectView;

import com.torrifen.app.R;
import com.torrifen.app.backend.models.helpermodels.BankPriceCategory;
import com.torrifen.app.foo.bar.BaseItemView;

/**
 * The header above a group of bundles.
 */
public class BankItemCategoryView extends BaseItemView {

    @InjectView(R.id.category_title)
    TextView title;

    public BankItemCategoryView(Context context) {
        super(context);
    }

    @Override
    protected int contentView() {
        return R.layout.bank_item_category;
    }

    @Override
    public void setData(int position, Object data) {
        // data must be a BankPriceCategory; the cast throws ClassCastException for anything else.
        title.setText(((BankPriceCategory) data).getCategoryTitle());
    }
}
