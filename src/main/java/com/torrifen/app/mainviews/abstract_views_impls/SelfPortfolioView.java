/*
 * Shows the player's own portfolio with cards that can be tapped. It starts a load when the views
 * are built and reloads when a details screen opened with DETAILS_REQUEST returns RESULT_OK.
 */
package com.torrifen.app.mainviews.abstract_views_impls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.torrifen.app.mainviews.abstract_views.PortfolioAbstractView;

/**
 * The player's own portfolio. A card opens the property's details; coming back from them reloads
 * the list.
 */
public class SelfPortfolioView extends PortfolioAbstractView {

    public SelfPortfolioView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    protected boolean showsOwnProperties() {
        return true;
    }

    @Override
    protected void initViews() {
        // The base set-up runs first, so the adapter and progress bar exist before the load
        // begins.
        super.initViews();
        // Mirrors the base's edit-mode check, so the layout editor starts no load.
        if (!isInEditMode()) {
            setLoading(true);
            presenter.refreshProperties();
        }
    }

    @Override
    public boolean refresh() {
        return presenter.refreshProperties();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes, or details closed without RESULT_OK, change nothing. A result goes
        // to reloadProperties, while the first load and pulls use refreshProperties.
        if (requestCode == DETAILS_REQUEST && resultCode == Activity.RESULT_OK) {
            presenter.reloadProperties();
        }
    }
}
