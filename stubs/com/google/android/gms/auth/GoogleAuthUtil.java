// Stand-in for Google Play services' GoogleAuthUtil (a sign-in service that can't run here): the
// token step of Google sign-in. It hands back a token naming the account picked, so the app's own
// sign-in code runs on.
package com.google.android.gms.auth;

import android.content.Context;

public final class GoogleAuthUtil {
    private GoogleAuthUtil() {
    }

    public static String getToken(Context context, String accountName, String scope) {
        if (accountName == null || accountName.isEmpty()) {
            throw new IllegalArgumentException("No account");
        }
        return "google:" + accountName;
    }
}
