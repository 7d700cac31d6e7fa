/*
 * Opens a player's portfolio screen from the leaderboard, tracking the view in analytics.
 */
package com.torrifen.app.foo.bar;

import android.content.Context;
import android.content.Intent;

import com.torrifen.app.mainviews.LeaderBoardView;

public class LeaderBoardPresenter extends BasePresenter<LeaderBoardView> {

    public LeaderBoardPresenter(LeaderBoardView view) {
        super(view);
    }

    /**
     * Starts the activity itself and returns the Intent it used, with no detach check.
     */
    public Intent openFriendProfile(String id, String name, Boolean isFriend) {
        analytics.trackEvent("friend","see");
        Context context = view.getContext();
        Intent intent = Intents.playersPortfolioIntent(context, id, name, isFriend);
        context.startActivity(intent);
        return intent;
    }
}
