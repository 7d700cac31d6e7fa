/*
 * Searches players by name and adds one as a friend. search trims the text and rejects queries
 * under three characters. It keeps the accepted query for refresh and shows either the results or
 * an error. refresh reruns that query, or only stops the refresh indicator. addFriend logs an
 * analytics event, shows a confirmation and closes the screen with an OK result.
 */
package com.torrifen.app.foo.bar;

import com.torrifen.app.R;
import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.helpermodels.Details;
import com.torrifen.app.mainviews.AddFriendsView;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Finds players by name and adds them as friends.
 */
public class AddFriendsPresenter extends BasePresenter<AddFriendsView> {

    /**
     * Shorter names would match too many players.
     */
    static final int MIN_SEARCH_LENGTH = 3;

    /**
     * Set only by a search that passes the length check, so refresh never repeats a rejected
     * query.
     */
    private String lastQuery;

    public AddFriendsPresenter(AddFriendsView view) {
        super(view);
    }

    public void search(String query) {
        // Trimmed before counting: "  ab  " has length 2 and is rejected, while "abc" passes.
        if (query == null || query.trim().length() < MIN_SEARCH_LENGTH) {
            view.showSearchTermsTooShort();
            return;
        }
        lastQuery = query.trim();
        view.showLoading();
        socialApi.searchCompetitions(lastQuery, new Callback<BaseResponse<List<Details>>>() {
            @Override
            public void success(BaseResponse<List<Details>> result, Response response) {
                if (!isDetached()) {
                    view.hideLoading();
                    // hideRefresh runs on both outcomes because refresh() can start this search
                    // from a pull-to-refresh.
                    view.hideRefresh();
                    view.setDetails(result.getResponse());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (!isDetached()) {
                    view.hideLoading();
                    view.hideRefresh();
                    showError(error);
                }
            }
        });
    }

    /**
     * Repeats the last search; without one there is nothing to refresh.
     */
    public void refresh() {
        if (lastQuery == null) {
            view.hideRefresh();
        } else {
            // Goes back through search, so the length check and loading indicator apply again.
            search(lastQuery);
        }
    }

    /**
     * id names the player in the request; displayName is used only in the success message.
     */
    public void addFriend(final String id, final String displayName) {
        view.showProgress();
        socialApi.addFriend(id, new Callback<Details>() {
            @Override
            public void success(Details details, Response response) {
                // Tracked before the detach check, so the event is logged even if the screen has
                // already closed.
                analytics.trackEvent("friend", "add");
                if (!isDetached()) {
                    view.hideProgress();
                    view.showDialog(MoneyFormatter.getString(R.string.alert_title_success),
                            MoneyFormatter.getString(R.string.alert_message_friend_added_x, displayName));
                    view.finishWithOk();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (!isDetached()) {
                    view.hideProgress();
                    showError(error);
                }
            }
        });
    }
}
