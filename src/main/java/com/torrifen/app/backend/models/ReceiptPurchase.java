/*
 * Copies a purchase's order, package, product, state, time, payload and token values, reading each
 * getter once at construction.
 */
package com.torrifen.app.backend.models;

import com.torrifen.app.foo.bar.Purchase;

public class ReceiptPurchase {

	String orderId;
	String packageName;
	String productId;
	int purchaseState;
	long purchaseTime;
	String developerPayload;
	String purchaseToken;

	/**
	 * Package-private, so only classes in this package, such as PurchaseServerPost, can build one.
	 */
	ReceiptPurchase(Purchase purchase) {
		orderId = purchase.getOrderId();
		packageName = purchase.getPackageName();
		productId = purchase.getProductId();
		purchaseState = purchase.getPurchaseState();
		purchaseTime = purchase.getPurchaseTime();
		developerPayload = purchase.getDeveloperPayload();
		purchaseToken = purchase.getPurchaseToken();
	}
}
