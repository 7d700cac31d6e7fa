package com.torrifen.app.foo.bar;

import android.view.ViewGroup;

import com.torrifen.app.backend.models.helpermodels.BankPrice;
import com.torrifen.app.customviews.CashRefillItemView;

/**
 * The cash storage refills on the dashboard, one button each.
 */
public class CashRefillAdapter extends RecyclerAdapterBase<BankPrice> {

    @Override
    public CashRefillItemView createItemView(ViewGroup parent, int viewType) {
        return new CashRefillItemView(parent.getContext());
    }
}
