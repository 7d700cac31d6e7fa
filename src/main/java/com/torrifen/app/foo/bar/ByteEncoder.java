package com.torrifen.app.foo.bar;

import android.util.Base64;

/**
 * Base64 without line breaks, as the server takes receipts.
 */
public final class ByteEncoder {

    private ByteEncoder() {
    }

    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
