/*
 * Reads competitor rankings, searches competitors, and adds or removes friends. getCompetition
 * unwraps the BaseResponse and, for the friends scope, records the ranked player ids in
 * preferences before telling the caller. The other methods pass their calls straight to the
 * CompetitorsApi proxy.
 */
package com.torrifen.app.foo.bar;

import android.support.annotation.NonNull;

import com.google.gson.JsonObject;
import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.helpermodels.CompetitionModel;
import com.torrifen.app.backend.models.helpermodels.Details;
import com.torrifen.app.backend.models.helpermodels.RankingItem;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CompetitionService extends BaseService {
    private final CompetitorsApi api;

    CompetitionService() {
        api = restAdapter.create(CompetitorsApi.class);
    }

    public void getCompetition(final CompetitionScope scope,
                               @NonNull final Callback<CompetitionModel> callback) {
        // The scope is sent as its getValue() string.
        api.getCompetitorsByType(scope.getValue(), new Callback<BaseResponse<CompetitionModel>>() {
            @Override
            public void success(BaseResponse<CompetitionModel> result, Response response) {
                if(scope == CompetitionScope.FRIENDS) {
                    List<RankingItem> rankingItems = result.getResponse().getRanking();
                    // The set keeps each player id once, so contestants with ids a, b, a are
                    // stored as {a, b}.
                    Set<String> friends = new HashSet<>(rankingItems.size());
                    for(RankingItem ranking : rankingItems) {
                        friends.add(ranking.getContestant().getPlayerId());
                    }
                    // Written only for the friends scope and only on success; other scopes leave
                    // the stored friend set as it was.
                    Preferences.put(PrefKey.FRIENDS, friends);
                }
                callback.success(result.getResponse(), response);
            }

            @Override
            public void failure(RetrofitError error) {
                callback.failure(error);
            }
        });
    }

    public void searchCompetitions(String query, Callback<BaseResponse<List<Details>>> callback) {
        // The search body is a single-field JSON object, {"name": query}.
        JsonObject body = new JsonObject();
        body.addProperty("name", query);
        api.postCompetitorsSearch(body, callback);
    }

    public void addFriend(String id, Callback<Details> callback) {
        // Takes the competitor id, and the callback receives Details directly with no BaseResponse
        // wrapper.
        api.addCompetitor(id, callback);
    }

    public void removeFriend(String id, Callback<Object> callback) {
        api.removeCompetitor(id, callback);
    }
}
