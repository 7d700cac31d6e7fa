package com.torrifen.app.foo.bar;

import com.google.gson.JsonObject;

import retrofit.Callback;

/**
 * Sends a heartbeat through the shared adapter.
 */
public class HeartbeatService extends BaseService {
	private final BuyAndroidApi api;

	HeartbeatService() {
		api = restAdapter.create(BuyAndroidApi.class);
	}

	public void sendHeartbeat(Callback<JsonObject> callback) {
		// The adapter sends a void method only with a callback, which gets the result.
		api.postBuyAndroid(callback);
	}
}
