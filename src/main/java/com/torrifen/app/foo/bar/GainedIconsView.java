/*
 * Keeps FailCoinGambleView's behaviour but shows the gained-icons gamble layout.
 */
package com.torrifen.app.foo.bar;

import android.content.Context;

import com.torrifen.app.R;
import com.torrifen.app.mainviews.FailCoinGambleView;

public class GainedIconsView extends FailCoinGambleView {
    public GainedIconsView(Context context) {
        super(context);
    }

    /**
     * The layout resource is the only thing that differs from the parent.
     */
    @Override
    protected int getLayoutRes() {
        return R.layout.view_gamble_gained_icons;
    }
}
