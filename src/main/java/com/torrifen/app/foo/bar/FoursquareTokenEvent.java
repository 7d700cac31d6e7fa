package com.torrifen.app.foo.bar;

/**
 * The token that Foursquare's token exchange returned (REQUEST_CODE_FOURSQUARE_TOKEN).
 */
public final class FoursquareTokenEvent {
	private final String token;

	public FoursquareTokenEvent(String token) {
		this.token = token;
	}

	public String getToken() {
		return token;
	}
}
