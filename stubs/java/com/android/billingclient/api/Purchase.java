// Stand-in for Google Play Billing's Purchase (not served here).
package com.android.billingclient.api;

import java.util.List;

public final class Purchase {
    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
        private PurchaseState() {}
    }

    private final List<String> products;
    private final String purchaseToken;
    private final long purchaseTime;
    private final int purchaseState;

    /**
     * The real class is built from the store's purchase JSON and signature; this one takes its
     * fields directly and holds no signature.
     */
    Purchase(List<String> products, String purchaseToken, long purchaseTime, int purchaseState) {
        this.products = products;
        this.purchaseToken = purchaseToken;
        this.purchaseTime = purchaseTime;
        this.purchaseState = purchaseState;
    }

    public List<String> getProducts() { return products; }

    public String getPurchaseToken() { return purchaseToken; }

    public long getPurchaseTime() { return purchaseTime; }

    public int getPurchaseState() { return purchaseState; }
}
