/*
 * Shows one leaderboard's ranked players in a RecyclerView with pull to refresh and an empty
 * message. initViews wires the progress bar, empty view and swipe layout, then calls setupRecycler
 * and isFriendsTab, in that order. Subclasses assign the layout manager and adapter, and supply
 * reloadItems. showRankings fills the adapter and switches between the list and the empty text.
 */
package com.torrifen.app.mainviews.abstract_views;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import butterknife.InjectView;

import com.torrifen.app.R;
import com.torrifen.app.backend.models.helpermodels.CompetitionModel;
import com.torrifen.app.backend.models.helpermodels.RankingItem;
import com.torrifen.app.foo.bar.BaseView;
import com.torrifen.app.foo.bar.ItemAdapter;
import com.torrifen.app.foo.bar.RankingsPresenter;

/**
 * A leaderboard list: the ranked players of one board, pull to refresh. Subclasses make the rows
 * and say which board they show.
 */
public abstract class RankingsAbstractView extends BaseView<RankingsPresenter> implements SwipeRefreshLayout.OnRefreshListener {

    @InjectView(R.id.recycler)
    protected RecyclerView recycler;

    /**
     * Nothing in this class assigns it; that is left to subclasses.
     */
    protected LinearLayoutManager layoutManager;

    /**
     * showRankings uses this directly, so a subclass must assign it before any ranking arrives.
     */
    protected ItemAdapter<RankingItem> adapter;

    public RankingsAbstractView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.view_rankings;
    }

    @Override
    protected RankingsPresenter createPresenter() {
        return new RankingsPresenter(this);
    }

    /**
     * Loads the friends board when this is its list; true when a request started.
     */
    protected abstract boolean isFriendsTab();

    /**
     * Called from initViews after the swipe layout is wired and before isFriendsTab.
     */
    protected abstract void setupRecycler();

    public abstract void reloadItems();

    @Override
    protected void initViews() {
        if (isInEditMode()) {
            return;
        }
        initProgressBar();
        initEmptyView();
        initSwipeRefreshLayout(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        setupRecycler();
        isFriendsTab();
    }

    /**
     * Fills the adapter, then shows the leaderboard_empty text when the ranking is empty and hides
     * the empty view otherwise. getRanking is read twice and its result is dereferenced, so it
     * must not be null.
     */
    public void showRankings(CompetitionModel competition) {
        adapter.setItems(competition.getRanking());
        if (competition.getRanking().isEmpty()) {
            showEmptyText(getString(R.string.leaderboard_empty));
        } else {
            hideEmptyView();
        }
    }

    public void setLoading(boolean loading) {
        if (loading) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    public void setRefreshing(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    @Override
    public void onRefresh() {
        // A pull runs the subclass's reloadItems rather than refresh().
        reloadItems();
    }

    /**
     * Shows the pull indicator while the board reloads.
     */
    public boolean refreshRanking() {
        swipeRefreshLayout.setRefreshing(true);
        return false;
    }

    @Override
    public boolean refresh() {
        // refresh() only goes through refreshRanking, which turns the pull indicator on and
        // returns false.
        return refreshRanking();
    }
}
