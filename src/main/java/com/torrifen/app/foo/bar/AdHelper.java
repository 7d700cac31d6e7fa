/*
 * Fills an ad row with a banner from the ad service, or hides the row when the player has removed
 * ads.
 */
package com.torrifen.app.foo.bar;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.torrifen.app.R;

/**
 * Fills ad rows from the ad service, unless the player has removed ads.
 */
public class AdHelper {

    public void loadAd(BaseItemView row) {
        // With ads removed, the whole row is hidden and no ad is requested.
        if (Preferences.getBoolean(PrefKey.REMOVED_ADS)) {
            row.setVisibility(View.GONE);
            return;
        }
        ViewGroup container = (ViewGroup) row.findViewById(R.id.ad_container);
        // Each call adds a fresh AdView to the container, so a row should be filled once.
        AdView adView = new AdView(row.getContext());
        // The ad unit id has to be set before loadAd, which the SDK rejects without one.
        adView.setAdUnitId(row.getContext().getString(R.string.ad_unit_id));
        container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        adView.loadAd(new AdRequest.Builder().build());
    }
}
