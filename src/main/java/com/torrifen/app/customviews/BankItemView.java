/*
 * Bank-list row for a bundle on sale: its reward with thousands separators, its title and its
 * store price.
 */
package com.torrifen.app.customviews;

import android.content.Context;
import android.widget.TextView;

import butterknife.InjectView;

import com.torrifen.app.R;
import com.torrifen.app.backend.models.helpermodels.BankPrice;
import com.torrifen.app.foo.bar.BaseItemView;

/**
 * A bundle for sale: its reward, name and store price. A tap anywhere on the row buys it.
 */
public class BankItemView extends BaseItemView {

    @InjectView(R.id.bank_item_reward)
    TextView reward;

    @InjectView(R.id.bank_item_name)
    TextView name;

    @InjectView(R.id.bank_item_price)
    TextView price;

    public BankItemView(Context context) {
        super(context);
    }

    @Override
    protected int contentView() {
        return R.layout.bank_item;
    }

    @Override
    public void setData(int position, Object data) {
        // data must be a BankPrice, or the cast throws ClassCastException.
        BankPrice bankPrice = (BankPrice) data;
        reward.setText(bankPrice.getRewardStrWithCommas());
        name.setText(bankPrice.getRewardTitle());
        // The price string comes ready-made from BankPrice, so no formatting happens here.
        price.setText(bankPrice.getGooglePrice());
    }
}
