/*
 * Declares the payment endpoints as a Retrofit interface, built once on first use of instance. It
 * covers product listing, order creation and verification from caller-built form maps, and
 * consumption of a purchased product. Each call is a suspending POST that returns a BaseResponse
 * wrapping the bean for that step.
 */
package com.tordeno.httpmodule.api

import android.util.ArrayMap
import com.tordeno.httpmodule.bean.BaseResponse
import com.tordeno.httpmodule.bean.ConsumeBean
import com.tordeno.httpmodule.bean.GetProductBean
import com.tordeno.httpmodule.bean.OrderBean
import com.tordeno.httpmodule.bean.PayVerifyBean
import network.client.ApiClient
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface PayApiServer {

    companion object {
        /**
         * The Retrofit object comes from ApiClient.createRetrofitBuilder and is built once, on
         * first access; because the paths start with "/", Retrofit resolves them from the host
         * root.
         */
        val instance: PayApiServer by lazy {
            ApiClient.createRetrofitBuilder()
                .baseUrl("https://pay.chatapp.example/")
                .build()
                .create(PayApiServer::class.java)
        }
    }

    @POST("/iap/pay/get_products")
    suspend fun getProducts(): BaseResponse<GetProductBean>

    /**
     * Each map entry is sent as one url-encoded form field.
     */
    @POST("/android/pay/make_order")
    @FormUrlEncoded
    suspend fun makeOrder(@FieldMap request: ArrayMap<String, Any>): BaseResponse<OrderBean>


    @POST("/android/pay/verify_order")
    @FormUrlEncoded
    suspend fun verifyOrder(@FieldMap request: ArrayMap<String, Any>): BaseResponse<PayVerifyBean>

    /**
     * product_id  order_id  quantity
     */
    @POST("/android/pay/consume")
    @FormUrlEncoded
    suspend fun consumeProduct(
        @Field("product_id") product_id: String,
        @Field("order_id") order_id: String,
        @Field("quantity") quantity: Int
    ): BaseResponse<ConsumeBean>

}
