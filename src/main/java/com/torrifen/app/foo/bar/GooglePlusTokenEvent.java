package com.torrifen.app.foo.bar;

/**
 * The token for the Google account picked (REQUEST_CODE_GOOGLE_ACCOUNT).
 */
public final class GooglePlusTokenEvent {
	private final String token;

	public GooglePlusTokenEvent(String token) {
		this.token = token;
	}

	public String getToken() {
		return token;
	}
}
