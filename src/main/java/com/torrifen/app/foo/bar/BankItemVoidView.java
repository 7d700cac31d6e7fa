/*
 * A list item view that shows only the bank_item_void layout; its data-binding and reset hooks
 * leave the view unchanged.
 */
package com.torrifen.app.foo.bar;

import android.content.Context;

import com.torrifen.app.R;

public class BankItemVoidView extends BaseItemView {
    public BankItemVoidView(Context context) {
        super(context);
    }

    @Override
    public void setData(int position, Object data) {

    }

    @Override
    public void reset() {

    }

    @Override
    protected int contentView() {
        return R.layout.bank_item_void;
    }

}
