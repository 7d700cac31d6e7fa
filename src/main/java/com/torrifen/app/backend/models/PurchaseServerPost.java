/*
 * Packs a store purchase and its raw receipt text into one post body; the constructor copies the
 * product id and signature and builds a ReceiptPurchase from the same purchase.
 */
package com.torrifen.app.backend.models;

import com.torrifen.app.foo.bar.Purchase;

public class PurchaseServerPost {

	String sku;
    public String receiptRaw;
	String signature;
	public ReceiptPurchase receipt;
	/**
	 * Transient, so Java serialization skips the source purchase; getPurchase still hands it back.
	 */
	private final transient Purchase purchase;

    public PurchaseServerPost(Purchase purchase, String receiptRaw) {
	     this.purchase = purchase;
	     sku = purchase.getProductId();
        this.receiptRaw = receiptRaw;
	     signature = purchase.getSignature();
        receipt = new ReceiptPurchase(purchase);
    }

    public String getSku() {
        return sku;
    }

    public Purchase getPurchase() {
        return purchase;
    }
}
