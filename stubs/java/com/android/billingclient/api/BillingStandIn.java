// Stand-in for Google Play Billing (not served here): test control of the stand-in.
// Purchases answer unpaid until a test's own call sets them paid; prices are those a test sets.
package com.android.billingclient.api;

import java.util.HashMap;
import java.util.Map;

public final class BillingStandIn {
    static volatile boolean paid = false;
    static final Map<String, String> prices = new HashMap<>();

    private BillingStandIn() {}

    public static void setPaid(boolean value) { paid = value; }

    public static void setPrice(String productId, String formattedPrice) { prices.put(productId, formattedPrice); }
}
