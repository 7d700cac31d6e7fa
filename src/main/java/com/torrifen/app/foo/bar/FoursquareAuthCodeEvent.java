package com.torrifen.app.foo.bar;

/**
 * The code that Foursquare's connect screen returned (REQUEST_CODE_FOURSQUARE_AUTH).
 */
public final class FoursquareAuthCodeEvent {
	private final String code;

	public FoursquareAuthCodeEvent(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
