package com.torrifen.app.customviews;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The shareholder an offer is made to, as a fixed row in the offer screen.
 */
public class UserOfferView extends UserShareHolderItem {

    public UserOfferView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
