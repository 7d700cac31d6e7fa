/*
 * Fetches a competition leaderboard for a chosen scope and shows it, using the presenter itself as
 * the Retrofit callback for every request. The load and refresh methods set the loading indicator
 * and skip the request when detached, while reloadRankings requests directly. Both response
 * handlers clear the loading and refreshing indicators together.
 */
package com.torrifen.app.foo.bar;

import com.torrifen.app.backend.models.helpermodels.CompetitionModel;
import com.torrifen.app.mainviews.abstract_views.RankingsAbstractView;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RankingsPresenter extends BasePresenter<RankingsAbstractView> implements Callback<CompetitionModel> {

    public RankingsPresenter(RankingsAbstractView rankingsView) {
        super(rankingsView);
    }

    public boolean loadRankings(CompetitionScope type) {
        if (isDetached()) {
            return false;
        }
        view.setLoading(true);
        requestBoard(type);

        return true;
    }

    /**
     * Same as loadRankings except that it returns nothing.
     */
    public void refreshRankings(CompetitionScope competitionScope) {

        if (isDetached()) {
            return;
        }

        view.setLoading(true);
        requestBoard(competitionScope);
    }

    /**
     * Every request path records the scope's value as an analytics label before calling the API.
     */
    private void requestBoard(CompetitionScope type) {
        Analytics.trackEvent("board", type.getValue());
        socialApi.getCompetition(type, this);
    }

    public void reloadRankings(CompetitionScope type) {
        requestBoard(type);
    }

    @Override
    public void success(CompetitionModel competitionModel, Response response) {
        onRankingsLoaded(competitionModel, response);
    }

    public void onRankingsLoaded(CompetitionModel response, Response raw) {
        if (!isDetached()) {
            view.showRankings(response);
            view.setLoading(false);
            view.setRefreshing(false);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        if (!isDetached()) {
            view.setLoading(false);
            view.setRefreshing(false);
            showError(error);
        }

    }
}
