/*
 * The leaderboard screen with four tabs. The friends tab shows the friends ranking and the
 * add-friend button. The local, national and world tabs share one selectable ranking, which gets a
 * different scope filter for each. select keeps the tab highlight in step with the visible list,
 * and refresh goes to whichever list is showing. After the add-friends screen returns, the friends
 * list reloads. Profile opens are passed to the presenter.
 */
package com.torrifen.app.mainviews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torrifen.app.R;
import com.torrifen.app.activities.AddFriendsActivity;
import com.torrifen.app.foo.bar.BaseView;
import com.torrifen.app.foo.bar.CompetitionScope;
import com.torrifen.app.foo.bar.FriendsRankingView;
import com.torrifen.app.foo.bar.LeaderBoardPresenter;
import com.torrifen.app.foo.bar.SelectableRankingView;

/**
 * The leaderboards: the friends board, with adding friends, and the local, national and world
 * boards in one selectable list. A tap on a player opens their portfolio.
 */
public class LeaderBoardView extends BaseView<LeaderBoardPresenter> {

    @InjectView(R.id.friends_ranking)
    FriendsRankingView friendsRanking;

    @InjectView(R.id.selectable_ranking)
    SelectableRankingView selectableRanking;

    @InjectView(R.id.add_friend)
    View addFriend;

    @InjectView(R.id.tab_friends)
    TextView tabFriends;

    @InjectView(R.id.tab_local)
    TextView tabLocal;

    @InjectView(R.id.tab_national)
    TextView tabNational;

    @InjectView(R.id.tab_world)
    TextView tabWorld;

    public LeaderBoardView(Context context) {
        this(context, null);
    }

    public LeaderBoardView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.view_leaderboard;
    }

    @Override
    protected LeaderBoardPresenter createPresenter() {
        return new LeaderBoardPresenter(this);
    }

    @Override
    protected void initViews() {
        // The screen always starts on the friends tab.
        showFriends();
    }

    @OnClick(R.id.tab_friends)
    void showFriends() {
        select(tabFriends);
        friendsRanking.setVisibility(VISIBLE);
        addFriend.setVisibility(VISIBLE);
        selectableRanking.setVisibility(GONE);
    }

    @OnClick({R.id.tab_local, R.id.tab_national, R.id.tab_world})
    void showBoard(View tab) {
        select((TextView) tab);
        friendsRanking.setVisibility(GONE);
        addFriend.setVisibility(GONE);
        selectableRanking.setVisibility(VISIBLE);
        // Tabs are compared by reference. Any tab other than local or national gives the world
        // scope.
        selectableRanking.setFilter(tab == tabLocal ? CompetitionScope.LOCAL
                : tab == tabNational ? CompetitionScope.NATIONAL : CompetitionScope.WORLD);
    }

    private void select(TextView selected) {
        // Exactly one tab ends up selected when one of these four is passed; any other view leaves
        // none selected.
        for (TextView tab : new TextView[]{tabFriends, tabLocal, tabNational, tabWorld}) {
            tab.setSelected(tab == selected);
        }
    }

    @OnClick(R.id.add_friend)
    void addFriends() {
        // The context must be an Activity, or this cast throws ClassCastException.
        AddFriendsActivity.startActivity((Activity) getContext());
    }

    /**
     * Friends added meanwhile show when the add-friends screen closes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code is checked, so the list reloads whatever result or data the screen
        // returns.
        if (requestCode == AddFriendsActivity.REFRESH_REQUEST_CODE) {
            friendsRanking.reloadItems();
        }
    }

    @Override
    public boolean refresh() {
        // The visibility set in showFriends and showBoard decides which list reloads. The friends
        // list wins whenever it is visible.
        return friendsRanking.getVisibility() == VISIBLE ? friendsRanking.refresh() : selectableRanking.refresh();
    }

    /**
     * isFriend may be null and is passed on unchanged.
     */
    public void openProfile(String playerId, String name, Boolean isFriend) {
        presenter.openFriendProfile(playerId, name, isFriend);
    }
}
