/*
 * Bank-list row for a cash-storage refill. It shows a label built from the refill type and the
 * formatted cash amount, and the price in coins.
 */
package com.torrifen.app.customviews;

import android.content.Context;
import android.widget.TextView;

import butterknife.InjectView;

import com.torrifen.app.R;
import com.torrifen.app.backend.models.helpermodels.BankPrice;
import com.torrifen.app.foo.bar.BaseItemView;
import com.torrifen.app.foo.bar.MoneyFormatter;

/**
 * A cash storage refill: how much of the tank it fills, the cash it gives and its price in coins.
 */
public class BankFillStorageItemView extends BaseItemView {

    @InjectView(R.id.fill_cash_storage_label)
    TextView label;

    @InjectView(R.id.fill_cash_storage_price)
    TextView price;

    public BankFillStorageItemView(Context context) {
        super(context);
    }

    @Override
    protected int contentView() {
        return R.layout.bank_item_fill_storage;
    }

    @Override
    public void setData(int position, Object data) {
        BankPrice refill = (BankPrice) data;
        // The template takes three arguments: the refill type, a literal "%" and the formatted
        // amount. Passing "%" as an argument means the template needs no escaped %%.
        label.setText(getString(R.string.bank_fill_storage, refill.getRefillType(), "%",
                MoneyFormatter.formatAmount(refill.getAmount())));
        // The price is in coins and goes through formatCoins, unlike the ready-made store price of
        // cash bundles.
        price.setText(MoneyFormatter.formatCoins(refill.getCoinPrice()));
    }
}
