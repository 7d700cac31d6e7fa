/*
 * An item view for one bank price, drawn as a ButtonTitleNumberIcon. bindPrice writes the refill
 * percentage as the title and the coin price as the number. It also tags the button with the
 * position, the amount and the price itself, and getItem reads that item tag back.
 */
package com.torrifen.app.customviews;

import android.content.Context;
import android.view.View;

import butterknife.InjectView;

import com.torrifen.app.R;
import com.torrifen.app.backend.models.helpermodels.BankPrice;
import com.torrifen.app.foo.bar.BaseItemView;

public class CashRefillItemView extends BaseItemView {
    @InjectView(R.id.button_title_number)
    ButtonTitleNumberIcon buttonTitleNumberIcon;

    @Override
    public void setData(int position, Object object) {
        bindPrice(position, (BankPrice) object);
    }

    public CashRefillItemView(Context context) {
        super(context);
    }

    @Override
    protected int contentView() {
        return R.layout.bank_item_cash_refill;
    }

    public void bindPrice(int position, BankPrice priceObject) {
        buttonTitleNumberIcon.setText(getString(R.string.global_percentage, priceObject.getRefillType(), "%"));
        buttonTitleNumberIcon.setNumberText(String.valueOf(priceObject.getCoinPrice()));
        // The keys are string resource ids, which setTag accepts as unique app ids.
        buttonTitleNumberIcon.setTag(R.string.position_tag, position);
        buttonTitleNumberIcon.setTag(R.string.cost_tag, priceObject.getAmount());
        buttonTitleNumberIcon.setTag(R.string.item_tag, priceObject);
    }

    public final BankPrice getItem() {
        return (BankPrice) buttonTitleNumberIcon.getTag(R.string.item_tag);
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // Clicks go to the inner button, so the listener receives that button, and its tags
        // identify the price.
        buttonTitleNumberIcon.setOnClickListener(listener);
    }
}
