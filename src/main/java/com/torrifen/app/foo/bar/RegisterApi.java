/*
 * Declares asynchronous Retrofit POSTs that register a player through several sign-in routes or
 * migrate an account between them. Token-based calls send the token in the x-fs-token header, not
 * the body. Migration calls also send a MigratePayload body.
 */
package com.torrifen.app.foo.bar;

import com.google.gson.JsonObject;
import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.MigratePayload;
import com.torrifen.app.backend.models.RegisterGuestModel;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Header;
import retrofit.http.POST;

public interface RegisterApi
{
    String registerUrl = "/v1/register";
    String registerFbUrl = "/v1/register_fb";
    String registerGpUrl = "/v1/register_gp";
    String registerAnonymousUrl = "/v1/register_anonymous";
    String migrateFsUrl = "/v1/migrate/fs";
    String migrateFbUrl = "/v1/migrate/fb";
    String migrateGpUrl = "/v1/migrate/gp";


    /**
     * The three token registrations differ only in path. Each sends no body and returns raw JSON
     * inside BaseResponse.
     */
    @POST(registerUrl)
    void postRegister(@Header("x-fs-token") String token, Callback<BaseResponse<JsonObject>> cb);

    @POST(registerFbUrl)
    void postRegisterFb(@Header("x-fs-token") String token, Callback<BaseResponse<JsonObject>> cb);

    @POST(registerGpUrl)
    void postRegisterGp(@Header("x-fs-token") String token, Callback<BaseResponse<JsonObject>> cb);

    /**
     * Anonymous registration sends neither header nor body and parses the reply into
     * RegisterGuestModel.
     */
    @POST(registerAnonymousUrl)
    void postRegisterAnonymous(Callback<BaseResponse<RegisterGuestModel>> cb);

    @POST(migrateFsUrl)
    void postMigrateFs(@Body MigratePayload migratePayload, @Header("x-fs-token") String token, Callback<BaseResponse<JsonObject>> cb );

    @POST(migrateFbUrl)
    void postMigrateFb(@Body MigratePayload migratePayload, @Header("x-fs-token") String token, Callback<BaseResponse<JsonObject>> cb );

    @POST(migrateGpUrl)
    void postMigrateGp(@Body MigratePayload migratePayload, @Header("x-fs-token") String token, Callback<BaseResponse<JsonObject>> cb );

}
