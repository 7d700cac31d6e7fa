/*
 * Loads the activity feed from the server for a given time. Each load first stores the timestamp
 * in preferences and then fetches asynchronously. On success the items replace the view's list and
 * the refresh and progress indicators stop. On failure the indicators stop and the error is shown.
 * Both callbacks check isDetached, so a view that has gone away is not touched.
 */
package com.torrifen.app.foo.bar;

import com.torrifen.app.AppController;
import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.helpermodels.ActivityModel;
import com.torrifen.app.mainviews.ActivityView;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The activity feed: what happened in the game up to a given time.
 */
public class ActivityPresenter extends BasePresenter<ActivityView> {

    /**
     * Retrofit service, built once per presenter from the shared rest adapter.
     */
    private final ActivityApi activityApi = AppController.getRestAdapter().create(ActivityApi.class);

    public ActivityPresenter(ActivityView view) {
        super(view);
    }

    public void loadActivities(long timestamp) {
        // Stored before the request, so the saved time changes even when the request fails.
        Preferences.put(PrefKey.ACTIVITY_TIME_STAMP, timestamp);
        activityApi.getActivities(timestamp, new Callback<BaseResponse<List<ActivityModel>>>() {
            @Override
            public void success(BaseResponse<List<ActivityModel>> result, Response response) {
                if (!isDetached()) {
                    view.setItems(result.getResponse());
                    view.setRefreshing(false);
                    view.setProgressVisible(false);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (!isDetached()) {
                    view.setRefreshing(false);
                    view.setProgressVisible(false);
                    showError(error);
                }
            }
        });
    }
}
