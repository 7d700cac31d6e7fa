/*
 * Shows the friends leaderboard: the view sets up a vertical list of user rows and asks the
 * presenter for FRIENDS-scope rankings whenever a refresh is requested. It subscribes to the
 * default EventBus at priority 1 from initViews, subscribes again on window attach when needed,
 * and unsubscribes on detach, so a posted RefreshEvent reloads the ranking only while the view is
 * attached.
 */
package com.torrifen.app.foo.bar;

import de.greenrobot.event.EventBus;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.widget.Toast;

import com.torrifen.app.AppController;
import com.torrifen.app.R;
import com.torrifen.app.backend.models.helpermodels.RankingItem;
import com.torrifen.app.customviews.UserItemView;
import com.torrifen.app.mainviews.abstract_views.RankingsAbstractView;

public class FriendsRankingView extends RankingsAbstractView {
    public FriendsRankingView(Context context) {
        this(context, null);
    }

    public FriendsRankingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FriendsRankingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Priority 1 puts this subscriber ahead of default-priority subscribers of the same event.
        EventBus.getDefault().register(this, 1);
        Toast.makeText(getContext(), R.string.leaderboard_message_android, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A re-attach after a detach needs a new registration, and the check avoids registering a
        // subscriber twice, which EventBus refuses.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this, 1);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    public void onEvent(RefreshEvent event) {
        refreshRanking();
    }

    @Override
    protected boolean isFriendsTab() {
        // Starts a FRIENDS-scope load on the presenter and returns the boolean that loadRankings
        // reports.
        return ((RankingsPresenter) presenter).loadRankings(CompetitionScope.FRIENDS);
    }

    @Override
    protected void setupRecycler() {
        layoutManager = new LinearLayoutManager(AppController.getInstance());
        recycler.setLayoutManager(layoutManager);
        recycler.setHasFixedSize(true);
        adapter = new ItemAdapter<RankingItem>() {
            @Override
            public BaseItemView createItemView(int index) {
                UserItemView view = new UserItemView(FriendsRankingView.this.getContext());
                // Every row carries true under the remove_friend tag key, while the rows built by
                // SelectableRankingView get no such tag.
                view.setTag(R.id.remove_friend, true);
                return view;
            }
        };
        recycler.setAdapter(adapter);
    }

    @Override
    public void reloadItems() {
        ((RankingsPresenter) presenter).reloadRankings(CompetitionScope.FRIENDS);
    }

    @Override
    public boolean refreshRanking() {
        // After the base refresh, the result comes from isFriendsTab, which is what issues the
        // FRIENDS load.
        super.refreshRanking();
        return isFriendsTab();
    }
}
