/*
 * Read-only view of a purchase: its SKU, purchased state and token.
 */
package com.torrifen.app.foo.bar;

public interface PurchaseInfo {
    public String getSku();

    boolean isPurchased();

    String getToken();
}
