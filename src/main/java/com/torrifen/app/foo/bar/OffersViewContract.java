package com.torrifen.app.foo.bar;

import com.torrifen.app.backend.models.helpermodels.BankPrice;

import java.util.List;

/**
 * Offers screen view, adding list display, refresh and progress states, and the ads and overlay
 * switches to ContentView.
 */
public interface OffersViewContract extends ContentView {

    public void showItems(List<BankPrice> data);

    public void showPrices(List<BankPrice> items, List<BankPrice> groupedItems);

    public void showProgress(boolean show);

    public void setRefreshing(boolean refreshing);

    public void onRefreshDone();

    public void notifyPricesChanged();

    public List<BankPrice> getItems();

    public void hideAds();

    public void hideOverlay();
}
