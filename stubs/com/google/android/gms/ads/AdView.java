// Stand-in for Google's mobile ads view (an ad service that can't be reached here): loading an
// ad shows a plain placeholder box of the unit's size, marked "Ad".
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    private String adUnitId;

    public AdView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        setBackgroundColor(Color.rgb(255, 236, 179));
        setTextColor(Color.rgb(93, 64, 55));
        setText("Ad");
    }
}
