package com.torrifen.app.mainviews;

import android.content.Context;
import android.util.AttributeSet;

import com.torrifen.app.foo.bar.UpgradesPresenter;

import java.util.Set;

/**
 * The upgrades a venue has bought, out of the catalogue.
 */
public class FilteredUpgradesView extends UpgradesView {

    public FilteredUpgradesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The catalogue is loaded for the ids given, not at start.
     */
    @Override
    protected void loadUpgrades() {
    }

    public boolean showUpgrades(Set<String> upgradeIds) {
        return ((UpgradesPresenter) presenter).loadUpgradesByIds(upgradeIds);
    }
}
