package com.torrifen.app.foo.bar;

import com.torrifen.app.backend.models.helpermodels.BankPrice;

import java.util.List;

/**
 * Offers screen view, adding list display, a swipe toggle, load callbacks and a retry state to
 * ContentView.
 */
public interface OffersViewContract extends ContentView {

    public void showItems(List<BankPrice> data);

    public void showItems(List<BankPrice> items, List<BankPrice> groupedItems);

    public void setSwipeEnabled(boolean swipeEnabled);

    public void onLoadStarted();

    public void onLoadFinished();

    public List<BankPrice> getItems();

    public void clearItems();

    public void showRetry();

    public void hideRetry();
}
