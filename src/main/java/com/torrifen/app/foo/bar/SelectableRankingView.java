/*
 * Shows a ranking list whose competition scope is picked from outside through setFilter, using
 * plain user rows without the remove-friend tag. The chosen scope is stored so that reloadItems
 * asks the presenter for the same scope again.
 */
package com.torrifen.app.foo.bar;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

import com.torrifen.app.AppController;
import com.torrifen.app.backend.models.helpermodels.RankingItem;
import com.torrifen.app.customviews.UserItemView;
import com.torrifen.app.mainviews.abstract_views.RankingsAbstractView;

public class SelectableRankingView extends RankingsAbstractView {

    /**
     * Null until setFilter is first called, and reloadItems passes it on as it is.
     */
    private CompetitionScope selectedType;

    public SelectableRankingView(Context context) {
        this(context, null);
    }

    public SelectableRankingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectableRankingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean isFriendsTab() {
        // Always false, so refreshRanking also returns false and, unlike the friends view, starts
        // no load of its own.
        return false;
    }

    public void setFilter(CompetitionScope filter) {
        // The scope is saved before the presenter refresh so a later reloadItems uses it.
        selectedType = filter;
        ((RankingsPresenter) presenter).refreshRankings(filter);
    }

    @Override
    protected void setupRecycler() {
        layoutManager = new LinearLayoutManager(AppController.getInstance());
        recycler.setLayoutManager(layoutManager);
        recycler.setHasFixedSize(true);
        adapter = new ItemAdapter<RankingItem>() {
            @Override
            public BaseItemView createItemView(int index) {
                // No tag is set on these rows.
                return new UserItemView(SelectableRankingView.this.getContext());
            }
        };
        recycler.setAdapter(adapter);
    }

    @Override
    public void reloadItems() {
        ((RankingsPresenter) presenter).reloadRankings(selectedType);
    }

    @Override
    public boolean refreshRanking() {
        super.refreshRanking();
        return isFriendsTab();
    }

}
