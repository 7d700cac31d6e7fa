/*
 * Declares asynchronous Retrofit calls to search competitors, list them by type, add them and
 * remove them.
 */
package com.torrifen.app.foo.bar;

import com.google.gson.JsonObject;
import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.helpermodels.CompetitionModel;
import com.torrifen.app.backend.models.helpermodels.Details;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

public interface CompetitorsApi
{
    String competitorsSearchUrl = "/v1/competitors/search";
    /**
     * The search criteria travel as a raw JsonObject body, and matches come back as a list of
     * Details.
     */
    @POST(competitorsSearchUrl)
    void postCompetitorsSearch( @Body JsonObject friendSearch, Callback<BaseResponse<List<Details>>> cb );


    String competitorsByTypeUrl = "/v1/competitors/{type}";
    @GET(competitorsByTypeUrl)
    void getCompetitorsByType( @Path("type") String type, Callback<BaseResponse<CompetitionModel>> cb );

    String competitorAddUrl = "/v1/competitors/add/{id}";
    /**
     * Adding and removing use GET with the target id as a path segment. The add reply is parsed
     * straight into Details, without the BaseResponse wrapper.
     */
    @GET(competitorAddUrl)
    void addCompetitor( @Path("id") String id, Callback<Details> cb);

    String competitorRemoveUrl = "/v1/competitors/remove/{friendId}";
    @GET(competitorRemoveUrl)
    void removeCompetitor( @Path("friendId") String friendId, Callback<Object> cb);
}
