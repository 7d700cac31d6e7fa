/*
 * A list row that inflates the large ad layout and has the inherited adHelper load an ad into it.
 */
package com.torrifen.app.foo.bar;

import android.content.Context;

import com.torrifen.app.R;

public class AdLargeView extends BaseItemView {

    public AdLargeView(final Context context) {
        super(context);
        // This runs after super() has inflated contentView(), so the ad's views are already in
        // place.
        adHelper.loadAd(this);
    }

    @Override
    public int contentView() {
        return R.layout.view_ads_250_layout;
    }

    @Override
    public void setData(final int position, final Object data) {
        //Not used, but defined for abstract implementation
    }
}
