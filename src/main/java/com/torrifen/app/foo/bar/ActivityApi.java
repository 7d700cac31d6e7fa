/*
 * Declares the Retrofit endpoints that fetch activities newer than a timestamp, with or without a
 * filter. Each method returns void and delivers its result asynchronously through the Callback.
 */
package com.torrifen.app.foo.bar;

import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.helpermodels.ActivityModel;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;

public interface ActivityApi {
    String ACTIVITIES_PATH = "/v1/activities/since/{millis}";
    String ACTIVITIES_FILTER_PATH = "/v1/activities/since/{millis}/filter/{filter}";

    @GET(ACTIVITIES_PATH)
    void getActivities(@Path("millis") long millis, Callback<BaseResponse<List<ActivityModel>>> callback);

    @GET(ACTIVITIES_FILTER_PATH)
    void getFilteredActivities(@Path("millis") long millis, @Path("filter") String filter,
                               Callback<ActivityModel> callback);
}
