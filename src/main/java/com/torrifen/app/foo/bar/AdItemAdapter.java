/*
 * A list that puts an ad row after every group of items, unless ads are removed. It maps list
 * positions to item indices by counting the ad rows before them, and it reports a larger count to
 * the view.
 */
package com.torrifen.app.foo.bar;

import com.torrifen.app.R;

/**
 * A list with an ad row after every given number of items, unless the player removed ads.
 */
public abstract class AdItemAdapter<T> extends ItemAdapter<T> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_AD = 1;

    private final int every;

    /**
     * every must be positive; 0 makes getItemCount divide by zero.
     */
    protected AdItemAdapter(int every) {
        this.every = every;
    }

    protected abstract BaseItemView createItemView();

    protected abstract BaseItemView createAdView();

    @Override
    public BaseItemView createItemView(int viewType) {
        return viewType == TYPE_AD ? createAdView() : createItemView();
    }

    /**
     * Reads the preference on each call rather than caching it.
     */
    private boolean showsAds() {
        return !Preferences.getBoolean(PrefKey.REMOVED_ADS);
    }

    private boolean isAd(int position) {
        // With every = 3, positions 3, 7 and 11 are ads, since position % 4 == 3.
        return showsAds() && position % (every + 1) == every;
    }

    @Override
    public int getItemViewType(int position) {
        return isAd(position) ? TYPE_AD : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        int items = super.getItemCount();
        // One ad per full group, none after a partial one: 7 items with every = 3 give 7 + 2 = 9
        // rows.
        return showsAds() ? items + items / every : items;
    }

    /**
     * The item at a list position; null at an ad row.
     */
    @Override
    public T getItem(int position) {
        if (isAd(position)) {
            return null;
        }
        // Subtracts the ads before the position: with every = 3, position 5 minus 5 / 4 = 1 gives
        // item 4.
        return super.getItem(showsAds() ? position - position / (every + 1) : position);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        if (isAd(position)) {
            // Ad rows skip super, whose binding would get a null item from getItem; they only get
            // their position tag.
            holder.view.setTag(R.string.position_tag, position);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }
}
