// Stand-in for Google Play Billing's BillingClient (not served here), with only the members
// com.hy.paymodule.HyHuoSign calls. It answers on the main thread: the connection opens, a product
// query returns every id asked, and a purchase is unpaid unless a test set BillingStandIn paid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class BillingClient {

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
        private ProductType() {}
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ERROR = 6;
        private BillingResponseCode() {}
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {}

        public Builder setListener(PurchasesUpdatedListener listener) { this.listener = listener; return this; }

        public Builder enablePendingPurchases() { return this; }

        /**
         * The real builder throws when no listener has been set; this one builds with any
         * listener, null included.
         */
        public BillingClient build() { return new BillingClient(listener); }
    }

    public static Builder newBuilder(Context context) { return new Builder(); }

    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready = false;

    private BillingClient(PurchasesUpdatedListener listener) { this.listener = listener; }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    public boolean isReady() { return ready; }

    public void startConnection(BillingClientStateListener stateListener) {
        main.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(result(BillingResponseCode.OK));
        });
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.products) {
            String price = BillingStandIn.prices.get(product.productId);
            details.add(new ProductDetails(product.productId, product.productType, price == null ? "" : price));
        }
        main.post(() -> responseListener.onProductDetailsResponse(result(BillingResponseCode.OK), details));
    }

    /**
     * Neither this method nor the product query checks that the connection is ready; the real
     * client answers SERVICE_DISCONNECTED until setup finishes. The paid flag is read when the
     * flow is launched, not when the answer is posted.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String productId = params.productDetailsParamsList.get(0).productDetails.getProductId();
        boolean paid = BillingStandIn.paid;
        main.post(() -> {
            if (paid) {
                Purchase purchase = new Purchase(Collections.singletonList(productId),
                        UUID.randomUUID().toString(), System.currentTimeMillis(), Purchase.PurchaseState.PURCHASED);
                listener.onPurchasesUpdated(result(BillingResponseCode.OK), Collections.singletonList(purchase));
            } else {
                listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null);
            }
        });
        return result(BillingResponseCode.OK);
    }
}
