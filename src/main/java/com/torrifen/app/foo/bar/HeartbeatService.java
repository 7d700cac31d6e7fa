package com.torrifen.app.foo.bar;

/**
 * Sends a heartbeat through the shared adapter.
 */
public class HeartbeatService extends BaseService {
	private final BuyAndroidApi api;

	HeartbeatService() {
		api = restAdapter.create(BuyAndroidApi.class);
	}

	public void sendHeartbeat() {
		// No callback is passed, so the caller gets no result.
		api.postBuyAndroid();
	}
}
