package com.torrifen.app.foo.bar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product as the store lists it, with its price in the player's currency.
 */
public class SkuDetails {
    private final String sku;
    private final String price;

    public SkuDetails(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        sku = object.optString("productId");
        price = object.optString("price");
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }
}
