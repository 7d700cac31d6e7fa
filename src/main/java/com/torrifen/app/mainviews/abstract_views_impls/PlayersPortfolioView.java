/*
 * Shows another player's portfolio with cards that can't be tapped. It loads the portfolio by
 * player id through the presenter, reuses that id on refresh, and forwards friend add and remove
 * requests.
 */
package com.torrifen.app.mainviews.abstract_views_impls;

import android.content.Context;
import android.util.AttributeSet;

import com.torrifen.app.mainviews.abstract_views.PortfolioAbstractView;

/**
 * Another player's portfolio, with adding or removing them as a friend.
 */
public class PlayersPortfolioView extends PortfolioAbstractView {

    /**
     * Set by loadPortfolio. Until then refresh starts nothing.
     */
    private String playerId;

    public PlayersPortfolioView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    protected boolean showsOwnProperties() {
        return false;
    }

    public void loadPortfolio(String playerId, String playerName) {
        this.playerId = playerId;
        // The progress bar is turned on before the request is made.
        setLoading(true);
        presenter.loadPropertiesFor(playerId);
    }

    @Override
    public boolean refresh() {
        // Short-circuits on a null id, so a pull before loadPortfolio starts no request and
        // returns false.
        return playerId != null && presenter.loadPropertiesFor(playerId);
    }

    /**
     * Uses the id passed in here, not the one that loadPortfolio stored.
     */
    public void addFriend(String playerId, String playerName) {
        presenter.addFriend(playerId, playerName);
    }

    public void removeFriend(String playerId, String playerName) {
        presenter.removeFriend(playerId, playerName);
    }
}
