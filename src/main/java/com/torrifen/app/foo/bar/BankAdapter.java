/*
 * Keeps two source lists, bank prices and storage refills, and rebuilds the adapter's rows from
 * them after every change. Prices are grouped by category marker, cash first and coins second,
 * each group under its own header; refills always come last. Each row's view type is the code of
 * its price type.
 */
package com.torrifen.app.foo.bar;

import android.view.View;
import android.view.ViewGroup;

import com.torrifen.app.backend.models.helpermodels.BankPrice;
import com.torrifen.app.backend.models.helpermodels.BankPriceCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * The bank's rows: the bundles under a header per category (cash, then coins), and the cash
 * storage refills after them. Each row's view comes from its BankPrice.TYPE.
 */
public class BankAdapter extends RecyclerAdapterBase<BankPrice> {

    private final List<BankPrice> prices = new ArrayList<>();
    private final List<BankPrice> refills = new ArrayList<>();
    private View.OnClickListener clickListener;

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public BaseItemView createItemView(ViewGroup parent, int viewType) {
        // The view type is a TYPE code from getItemViewType, so fromCode maps it back to the same
        // type.
        BaseItemView view = BankPrice.TYPE.fromCode(viewType).createView(parent.getContext());
        // A row's view keeps the listener in place when it was created, so setOnItemClickListener
        // must come before rows are shown.
        view.setOnClickListener(clickListener);
        return view;
    }

    @Override
    public int getItemViewType(int position) {
        return getPriceType(position).getCode();
    }

    public BankPrice getPrice(int position) {
        return getItem(position);
    }

    public BankPrice.TYPE getPriceType(int position) {
        BankPrice.TYPE type = getPrice(position).getType();
        // A price without a type is shown as a plain bank item.
        return type != null ? type : BankPrice.TYPE.BANK_ITEM;
    }

    public void reset() {
        prices.clear();
        refills.clear();
        rebuild();
    }

    public void setPrices(List<BankPrice> items) {
        prices.clear();
        addPrices(items);
    }

    public void clearPrices() {
        prices.clear();
        rebuild();
    }

    public void addPrices(List<BankPrice> items) {
        prices.addAll(items);
        rebuild();
    }

    public void setAdPrices(List<BankPrice> items) {
        refills.clear();
        for (BankPrice refill : items) {
            // Every refill is given the fill-storage type before it is stored.
            refills.add(refill.setType(BankPrice.TYPE.BANK_ITEM_FILL_STORAGE));
        }
        rebuild();
    }

    public void removeType(BankPrice.TYPE type) {
        List<BankPrice> kept = new ArrayList<>();
        for (BankPrice price : prices) {
            // Prices without a type stay unless type itself is null.
            if (price.getType() != type) {
                kept.add(price);
            }
        }
        prices.clear();
        addPrices(kept);
    }

    private void rebuild() {
        List<BankPrice> rows = new ArrayList<>();
        // Prices with any other marker stay in the list but get no row, and an empty group gets no
        // header. For coinsA then cashB, the rows become the cash marker's header, cashB, the
        // coins marker's header, coinsA, then the refills.
        for (int marker : new int[]{BankPrice.BUY_CASH_MARKER, BankPrice.BUY_COINS_MARKER}) {
            List<BankPrice> group = new ArrayList<>();
            for (BankPrice price : prices) {
                if (price.getCategoryMarkerNo() == marker) {
                    group.add(price);
                }
            }
            if (!group.isEmpty()) {
                rows.add(new BankPriceCategory(marker).setType(BankPrice.TYPE.HEADER_CASH));
                rows.addAll(group);
            }
        }
        rows.addAll(refills);
        setItems(rows);
    }
}
