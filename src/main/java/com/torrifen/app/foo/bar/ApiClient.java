/*
 * Wraps the registration and migration endpoints in a client whose methods pass their arguments
 * unchanged to a RegisterApi proxy. The no-argument constructor builds that proxy through
 * createApi against AppController's endpoint. The second constructor accepts any RegisterApi, so a
 * prepared implementation can be handed in. Every request from the built proxy carries a JSON
 * content type and an Android user agent.
 */
package com.torrifen.app.foo.bar;

import com.facebook.stetho.okhttp.StethoInterceptor;
import com.google.gson.JsonObject;
import com.torrifen.app.AppController;
import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.MigratePayload;
import com.torrifen.app.backend.models.RegisterGuestModel;
import com.squareup.okhttp.OkHttpClient;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.client.UrlConnectionClient;

/**
 * This class is used to access to client related endpoints (register, migrate, ...)
 *
 */
public class ApiClient {
	private RegisterApi api;
	/**
	 * Static, so all proxies that createApi builds share one OkHttpClient.
	 */
	private static OkHttpClient httpClient;

	ApiClient() {
		this(createApi());
	}

	ApiClient(RegisterApi api) {
		this.api = api;
	}

	private static RegisterApi createApi() {
		RequestInterceptor interceptor = new RequestInterceptor() {
			@Override
			public void intercept(RequestFacade request) {
				// The interceptor adds these headers to each request the proxy sends, before the
				// request goes out.
				request.addHeader("content-Type", "application/json");
				request.addHeader("User-Agent", "Android");
			}
		};
		RestAdapter.Builder builder = new RestAdapter.Builder();
		// The endpoint is read once here, so a later change to AppController's endpoint does not
		// reach a proxy that is already built.
		builder.setEndpoint(AppController.getEndpoint()).setRequestInterceptor(interceptor).setClient(new UrlConnectionClient());
		if("release".toLowerCase().contains("debug")) {
			if(httpClient == null) {
				httpClient = new OkHttpClient();
				httpClient.networkInterceptors().add(new StethoInterceptor());
			}
			OkClient client = new OkClient(httpClient);
			builder.setClient(client);
		}
		// The plain client sends POSTs without a body, which OkHttp 2.7 refuses; debug builds use OkHttp.
		return builder.build().create(RegisterApi.class);
	}

	public void loginFacebook(String userToken, Callback<BaseResponse<JsonObject>> callback) {
		api.postRegisterFb(userToken, callback);
	}

	public void loginFoursquare(String userToken, Callback<BaseResponse<JsonObject>> callback) {
		// Foursquare login goes to postRegister, the one registration call without a provider
		// suffix.
		api.postRegister(userToken, callback);
	}

	public void loginGooglePlus(String userToken, Callback<BaseResponse<JsonObject>> callback) {
		api.postRegisterGp(userToken, callback);
	}

	public void registerGuest(Callback<BaseResponse<RegisterGuestModel>> callback) {
		// Guest registration sends no token, and its reply model is RegisterGuestModel rather than
		// a raw JsonObject.
		api.postRegisterAnonymous(callback);
	}

	public void migrateFoursquare(MigratePayload payload, String userToken, Callback<BaseResponse<JsonObject>> callback) {
		// Each migration method sends the payload together with the user token in a single call.
		api.postMigrateFs(payload, userToken, callback);
	}

	public void migrateGooglePlus(MigratePayload payload, String userToken, Callback<BaseResponse<JsonObject>> callback) {
		api.postMigrateGp(payload, userToken, callback);
	}

	public void migrateFacebook(MigratePayload payload, String userToken, Callback<BaseResponse<JsonObject>> callback) {
		api.postMigrateFb(payload, userToken, callback);
	}
}
