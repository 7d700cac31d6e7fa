// Stand-in for the Google Play billing service (Play can't run here). It answers as a store for
// a player who has paid nothing: billing is supported, each SKU asked has a store price, no
// purchases are owned, and a purchase does not go through (billing unavailable). The start
// command and the tests bind it the way Robolectric binds a service.
package com.android.vending.billing;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.Locale;

public class PlayBillingService extends Service {
    public static final int RESULT_OK = 0;
    public static final int RESULT_BILLING_UNAVAILABLE = 3;

    /**
     * A SKU's price in cents: 99 for a plain one, and 100 per unit less one for a SKU ending in a
     * number of units, such as "...coins5" (499).
     */
    static long priceInCents(String sku) {
        String digits = sku.replaceAll("^.*?(\\d+)$", "$1");
        long units = digits.equals(sku) ? 1 : Math.max(1, Long.parseLong(digits));
        return units * 100 - 1;
    }

    private final IInAppBillingService.Stub binder = new IInAppBillingService.Stub() {
        @Override
        public int isBillingSupported(int apiVersion, String packageName, String type) {
            return RESULT_OK;
        }

        @Override
        public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
            ArrayList<String> details = new ArrayList<>();
            for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
                long cents = priceInCents(sku);
                details.add(String.format(Locale.US,
                        "{\"productId\":\"%s\",\"type\":\"%s\",\"price\":\"$%d.%02d\",\"title\":\"%s\",\"description\":\"\"}",
                        sku, type, cents / 100, cents % 100, sku));
            }
            Bundle result = new Bundle();
            result.putInt("RESPONSE_CODE", RESULT_OK);
            result.putStringArrayList("DETAILS_LIST", details);
            return result;
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            Bundle result = new Bundle();
            result.putInt("RESPONSE_CODE", RESULT_BILLING_UNAVAILABLE);
            return result;
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            Bundle result = new Bundle();
            result.putInt("RESPONSE_CODE", RESULT_OK);
            result.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>());
            result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
            result.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>());
            return result;
        }

        @Override
        public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
            return 8;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
