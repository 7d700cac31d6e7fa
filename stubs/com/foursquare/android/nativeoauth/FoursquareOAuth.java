// Stand-in for Foursquare's native OAuth library (a sign-in service, not served here): it makes
// the intents of the two steps, a connect screen that answers an auth code and a token exchange
// that answers an access token, both carried back in their activity results.
package com.foursquare.android.nativeoauth;

import android.content.Context;
import android.content.Intent;

public final class FoursquareOAuth {
    public static final String ACTION_CONNECT = "com.foursquare.android.nativeoauth.CONNECT";
    public static final String ACTION_TOKEN_EXCHANGE = "com.foursquare.android.nativeoauth.TOKEN_EXCHANGE";
    public static final String EXTRA_CLIENT_ID = "client_id";
    public static final String EXTRA_CLIENT_SECRET = "client_secret";
    public static final String EXTRA_AUTH_CODE = "auth_code";
    public static final String EXTRA_ACCESS_TOKEN = "access_token";

    private FoursquareOAuth() {
    }

    public static Intent getConnectIntent(Context context, String clientId) {
        return new Intent(ACTION_CONNECT).putExtra(EXTRA_CLIENT_ID, clientId);
    }

    public static Intent getTokenExchangeIntent(Context context, String clientId, String clientSecret, String authCode) {
        return new Intent(ACTION_TOKEN_EXCHANGE)
                .putExtra(EXTRA_CLIENT_ID, clientId)
                .putExtra(EXTRA_CLIENT_SECRET, clientSecret)
                .putExtra(EXTRA_AUTH_CODE, authCode);
    }
}
