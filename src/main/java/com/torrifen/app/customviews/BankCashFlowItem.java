/*
 * Bank-list row that shows a cash-flow bundle's reward, with thousands separators, and its store
 * price, both as ready-made strings from BankPrice.
 */
package com.torrifen.app.customviews;

import android.content.Context;
import android.widget.TextView;

import butterknife.InjectView;

import com.torrifen.app.R;
import com.torrifen.app.backend.models.helpermodels.BankPrice;
import com.torrifen.app.foo.bar.BaseItemView;

/**
 * A cash-flow bundle: the cash it brings and its store price.
 */
public class BankCashFlowItem extends BaseItemView {

    @InjectView(R.id.bank_item_reward)
    TextView reward;

    @InjectView(R.id.bank_item_price)
    TextView price;

    public BankCashFlowItem(Context context) {
        super(context);
    }

    @Override
    protected int contentView() {
        return R.layout.bank_item_cashflow;
    }

    @Override
    public void setData(int position, Object data) {
        // data must be a BankPrice; any other type throws ClassCastException when the list binds
        // this row.
        BankPrice bankPrice = (BankPrice) data;
        reward.setText(bankPrice.getRewardStrWithCommas());
        price.setText(bankPrice.getGooglePrice());
    }
}
