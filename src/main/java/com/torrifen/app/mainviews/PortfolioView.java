/*
 * Shows the player's own portfolio: a portfolio list, a stats header and a tutorial overlay, all
 * from one inflated layout. A refresh goes straight to the list and then the header. The overlay
 * is filled in and shown during setup only when the TUTORIAL_FINISHED preference is false, and its
 * button hides it again.
 */
package com.torrifen.app.mainviews;

import android.content.Context;
import android.util.AttributeSet;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torrifen.app.R;
import com.torrifen.app.customviews.PropertiesStatsHeaderView;
import com.torrifen.app.customviews.TutorialView;
import com.torrifen.app.foo.bar.BasePresenter;
import com.torrifen.app.foo.bar.BaseView;
import com.torrifen.app.foo.bar.PrefKey;
import com.torrifen.app.foo.bar.Preferences;
import com.torrifen.app.mainviews.abstract_views_impls.SelfPortfolioView;

public class PortfolioView extends BaseView<BasePresenter> {

    @InjectView(R.id.self_portfolio)
    SelfPortfolioView contentView;

    @InjectView(R.id.psh)
    PropertiesStatsHeaderView headerView;

    @InjectView(R.id.turorial)
    TutorialView tutorialView;

    public PortfolioView(Context context) {
        this(context, null);
    }

    public PortfolioView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PortfolioView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.view_portfolio;
    }

    @Override
    protected void initViews() {
        // The overlay stays hidden unless TUTORIAL_FINISHED is false.
        showTutorial();
    }

    /**
     * The title and message are set only on the path that shows the overlay; when the preference
     * is true this method leaves the overlay untouched.
     */
    private void showTutorial() {
        if (!Preferences.getBoolean(PrefKey.TUTORIAL_FINISHED)) {
            tutorialView.setVisibility(VISIBLE);
            tutorialView.setUpTutorialText(getString(R.string.tutorial_your_props_title));
            tutorialView.setTutorialText(getString(R.string.tutorial_your_props_message));
        }
    }

    @OnClick(R.id.tutorialButton)
    public void tutorialClick() {
        // GONE rather than INVISIBLE, so the overlay stops taking layout space. This click does
        // not write TUTORIAL_FINISHED, so only that preference decides whether initViews shows the
        // overlay again.
        tutorialView.setVisibility(GONE);
    }

    /**
     * Returns null, so this view has no presenter of its own, and refresh drives its child views
     * directly.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public boolean refresh() {
        super.refresh();
        // The result reports only whether the portfolio list refreshed. The header is refreshed
        // either way, and its outcome plays no part in the return value.
        boolean performedRefresh = contentView.refresh();
        headerView.refresh();
        return performedRefresh;
    }
}
