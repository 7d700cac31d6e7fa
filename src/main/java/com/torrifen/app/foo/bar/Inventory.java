/*
 * Holds what the store reported in two maps keyed by SKU. Only package code adds entries, while
 * callers read or remove them. A second entry for the same SKU replaces the first.
 */
package com.torrifen.app.foo.bar;

import java.util.HashMap;
import java.util.Map;

/**
 * What the store reported: the products' details and the purchases owned, by SKU.
 */
public class Inventory {
    private final Map<String, SkuDetails> details = new HashMap<>();
    private final Map<String, Purchase> purchases = new HashMap<>();

    public boolean hasDetails(String sku) {
        return details.containsKey(sku);
    }

    public SkuDetails getSkuDetails(String sku) {
        return details.get(sku);
    }

    public boolean hasPurchase(String sku) {
        return purchases.containsKey(sku);
    }

    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }

    /**
     * Removing a SKU with no purchase does nothing.
     */
    public void removePurchase(String sku) {
        purchases.remove(sku);
    }

    /**
     * The key comes from the details themselves, so the SKU must be set before adding.
     */
    void addSkuDetails(SkuDetails skuDetails) {
        details.put(skuDetails.getSku(), skuDetails);
    }

    void addPurchase(Purchase purchase) {
        purchases.put(purchase.getSku(), purchase);
    }
}
