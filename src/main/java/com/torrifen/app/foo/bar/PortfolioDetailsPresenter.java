/*
 * Handles the portfolio boost tutorial step by branching on the TUTORIAL_PORTFOLIO_BOOST
 * preference.
 */
package com.torrifen.app.foo.bar;

import de.greenrobot.event.EventBus;

import com.torrifen.app.mainviews.PortfolioDetailsView;

public class PortfolioDetailsPresenter extends BasePresenter<PortfolioDetailsView> {
    public PortfolioDetailsPresenter(PortfolioDetailsView view) {
        super(view);
    }

    public boolean checkPortfolioBoost() {
        boolean fromDashboard = preferences.getBoolean(PrefKey.TUTORIAL_PORTFOLIO_BOOST);
        return completeBoostTutorial(fromDashboard);
    }

    /* Package */ final boolean completeBoostTutorial(boolean fromDashboard) {

        // Worked through: the first call finds the flag unset, sets it and shows the upgrade hint
        // or hides the tutorial; the next call finds it set, marks the dashboard tutorial and
        // posts events that open page 1, and does so even when detached.
        if (fromDashboard) {
            preferences.putBoolean(PrefKey.TUTORIAL_DASHBOARD, true);
            EventBus.getDefault().post(new DashboardTutorialEvent());
            EventBus.getDefault().post(new OpenPageEvent(1));
        } else {
            if(isDetached()) {
                return false;
            }

            preferences.putBoolean(PrefKey.TUTORIAL_PORTFOLIO_BOOST, true);
            if(!view.isBoostEnabled()) {
                view.showUpgradeRequirement();
            } else {
                view.hideTutorial();
            }
        }

        return true;
    }
}
