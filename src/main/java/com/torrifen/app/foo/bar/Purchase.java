/*
 * Reads one store purchase from its JSON text in the constructor and keeps every field, plus the
 * raw text and the signature, for the getters. Missing keys never give null: text fields become an
 * empty string, and the time and state become 0. getSku and getProductId return the same value, as
 * do getToken and getPurchaseToken.
 */
package com.torrifen.app.foo.bar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase as the store reports it: the signed purchase data and its signature.
 */
public class Purchase {
    private final String orderId;
    private final String packageName;
    private final String sku;
    private final long purchaseTime;
    private final int purchaseState;
    private final String developerPayload;
    private final String token;
    private final String originalJson;
    private final String signature;

    /**
     * Text that is not a JSON object throws JSONException before any field is set, so no
     * half-built Purchase exists.
     */
    public Purchase(String json, String signature) throws JSONException {
        JSONObject object = new JSONObject(json);
        orderId = object.optString("orderId");
        packageName = object.optString("packageName");
        sku = object.optString("productId");
        purchaseTime = object.optLong("purchaseTime");
        purchaseState = object.optInt("purchaseState");
        developerPayload = object.optString("developerPayload");
        // The "token" key wins. If it is absent, "purchaseToken" is used. With neither key, the
        // value is an empty string.
        token = object.optString("token", object.optString("purchaseToken"));
        // The text is kept exactly as passed, not rebuilt from the parsed object, so it is the
        // same string the signature came with.
        this.originalJson = json;
        this.signature = signature;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSku() {
        return sku;
    }

    /**
     * Same value as getSku, read from the "productId" key.
     */
    public String getProductId() {
        return sku;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getToken() {
        return token;
    }

    /**
     * Same value as getToken, including the fallback to "purchaseToken".
     */
    public String getPurchaseToken() {
        return token;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }
}
