/*
 * Sells in-app products through Google Play Billing and settles each paid purchase with the app's
 * pay server. queryProducts() must run first: it connects the shared BillingClient, fetches in-app
 * and subscription details and caches them in productDetails, which launchPurchase() needs to open
 * a purchase flow. Play reports the outcome to onPurchasesUpdated(), which hands each paid
 * purchase to settle(). settle() makes, verifies and consumes a server order off the main thread.
 * Listeners learn of outcomes only through PayEvent objects posted on the default EventBus.
 */
package com.hy.paymodule

import android.app.Activity
import android.content.pm.PackageManager
import android.util.ArrayMap
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.tordeno.httpmodule.api.PayApiServer
import com.tordeno.utilsmodule.event.PayEvent
import com.tordeno.utilsmodule.utils.LogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

/**
 * Google Play purchases of the token products. A paid purchase becomes an order on the pay server
 * (make_order), is verified (verify_order) and consumed (consume); the result goes out as PayEvent
 * with the new balance and the added tokens.
 */
class HyHuoSign private constructor(private val activity: FragmentActivity) {

    class Builder(private val activity: FragmentActivity) {
        fun build() = HyHuoSign(activity)
    }

    companion object {
        /**
         * Checks that the installed app carries a signing certificate; an unsigned package is reported.
         */
        @JvmStatic
        fun checkSign(activity: Activity) {
            // GET_SIGNATURES is deprecated but still answers. Any lookup failure counts as
            // unsigned, and the result is only logged; nothing is blocked.
            @Suppress("DEPRECATION")
            val signed = runCatching {
                activity.packageManager.getPackageInfo(activity.packageName, PackageManager.GET_SIGNATURES).signatures
            }.getOrNull()?.isNotEmpty() == true
            if (!signed) LogUtil.logWarn("checkSign: the package has no signature")
        }
    }

    /**
     * Filled by queryProducts() and read by launchPurchase(). An id that was not fetched before
     * yields an immediate error event.
     */
    private val productDetails = HashMap<String, ProductDetails>()

    /**
     * Purchase results that Play delivers for this client, cancels included, arrive in
     * onPurchasesUpdated().
     */
    private val billingClient = BillingClient.newBuilder(activity)
        .setListener { result, purchases -> onPurchasesUpdated(result, purchases) }
        .enablePendingPurchases()
        .build()

    private fun connect(onReady: () -> Unit, onFail: () -> Unit) {
        // A client that is already ready calls onReady synchronously. Otherwise setup answers on a
        // billing thread, and the answer is moved to the UI thread.
        if (billingClient.isReady) return onReady()
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                activity.runOnUiThread {
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) onReady() else onFail()
                }
            }

            // A dropped connection is not retried here; a later connect() finds isReady false and
            // starts a new one.
            override fun onBillingServiceDisconnected() {}
        })
    }

    private fun query(ids: List<String>, type: String, onOk: (List<ProductDetails>) -> Unit, onFail: () -> Unit) {
        // An empty id list skips the Play call and counts as success with no details.
        if (ids.isEmpty()) return onOk(emptyList())
        val params = QueryProductDetailsParams.newBuilder().setProductList(ids.map {
            QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(type).build()
        }).build()
        billingClient.queryProductDetailsAsync(params) { result, list ->
            activity.runOnUiThread {
                if (result.responseCode == BillingClient.BillingResponseCode.OK) onOk(list) else onFail()
            }
        }
    }

    /**
     * Answers a map of product id to {"price": formatted price} for the products Play knows.
     */
    fun queryProducts(
        inAppSku: ArrayList<String>,
        subsSku: ArrayList<String>,
        onOk: (Map<String, Any>) -> Unit,
        onFail: () -> Unit
    ) {
        connect({
            query(inAppSku, BillingClient.ProductType.INAPP, { inApp ->
                query(subsSku, BillingClient.ProductType.SUBS, { subs ->
                    (inApp + subs).forEach { productDetails[it.productId] = it }
                    // Subscriptions carry no one-time offer, so their price is an empty string.
                    // For example, in-app p1 and subscription s1 give {p1: {price: p1's formatted
                    // price}, s1: {price: ""}}.
                    onOk((inApp + subs).associate {
                        it.productId to mapOf("price" to (it.oneTimePurchaseOfferDetails?.formattedPrice ?: ""))
                    })
                }, onFail)
            }, onFail)
        }, onFail)
    }

    fun launchPurchase(productId: String) {
        val details = productDetails[productId] ?: return post(PayEvent(PayEvent.PayEventCode.GOOGLE_PAY_ERROR))
        connect({
            val params = BillingFlowParams.newBuilder().setProductDetailsParamsList(
                listOf(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).build())
            ).build()
            val result = billingClient.launchBillingFlow(activity, params)
            // OK here only means the flow opened; the purchase itself is reported later through
            // onPurchasesUpdated().
            if (result.responseCode != BillingClient.BillingResponseCode.OK) post(PayEvent(PayEvent.PayEventCode.GOOGLE_PAY_ERROR))
        }, { post(PayEvent(PayEvent.PayEventCode.GOOGLE_PAY_ERROR)) })
    }

    private fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        val paid = purchases?.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }.orEmpty()
        // Pending purchases are filtered out, so a canceled flow, or a batch holding only pending
        // purchases, posts an error.
        if (result.responseCode != BillingClient.BillingResponseCode.OK || paid.isEmpty()) {
            return post(PayEvent(PayEvent.PayEventCode.GOOGLE_PAY_ERROR))
        }
        // Each paid purchase is settled on its own and posts its own event.
        paid.forEach { settle(it) }
    }

    /**
     * make_order → verify_order → consume on the pay server; tokens are added only for a
     * verified order.
     */
    private fun settle(purchase: Purchase) {
        // Only the first product of a purchase is ordered, and it is always sent with the in-app
        // type.
        val productId = purchase.products.first()
        activity.lifecycleScope.launch {
            val event = runCatching {
                withContext(Dispatchers.IO) {
                    val server = PayApiServer.instance
                    val order = server.makeOrder(ArrayMap<String, Any>().apply {
                        put("product_id", productId)
                        put("product_type", BillingClient.ProductType.INAPP)
                    })
                    if (order.status != 0) return@withContext null
                    val verify = server.verifyOrder(ArrayMap<String, Any>().apply {
                        put("order_id", order.data.order_id)
                        put("product_id", productId)
                        put("purchase_token", purchase.purchaseToken)
                        put("purchase_time", purchase.purchaseTime)
                    })
                    // A verification counts only when status is 0 and pay_status is 1. Any other
                    // value returns null and so leads to an error event, as a nonzero order status
                    // does above.
                    if (verify.status != 0 || verify.data.pay_status != 1) return@withContext null
                    // Consumes one unit; the reply carries the new balance (token_num) and the
                    // tokens added (add_token_num).
                    val consume = server.consumeProduct(productId, order.data.order_id, 1)
                    if (consume.status != 0) return@withContext null
                    PayEvent(PayEvent.PayEventCode.GOOGLE_PAY_SUCCESS, consume.data.token_num, consume.data.add_token_num)
                }
            }.onFailure { LogUtil.logWarn("pay: ${it.message}") }.getOrNull()
            post(event ?: PayEvent(PayEvent.PayEventCode.GOOGLE_PAY_ERROR))
        }
    }

    private fun post(event: PayEvent) {
        EventBus.getDefault().post(event)
    }
}
