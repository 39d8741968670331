/*
 * Declares the account, ad and account-info endpoints of one API host as a Retrofit interface,
 * created once on first use of INSTANCE. Login and registration send email and password as form
 * fields and return a UserUid. Password change and unregistration return BaseResponse<Any>, whose
 * payload is not typed. The ad calls fetch a token and report a status string for an ads_id.
 */
package com.tordeno.httpmodule.api

import com.tordeno.httpmodule.bean.AdsBean
import com.tordeno.httpmodule.bean.BaseResponse
import com.tordeno.httpmodule.bean.OpenBean
import com.tordeno.httpmodule.bean.TokenCallbackBean
import com.tordeno.httpmodule.bean.UserInfo
import com.tordeno.httpmodule.bean.UserUid
import network.client.ApiClient
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 网络请求处理类
 */
interface YesAIServer {

    companion object {
        /**
         * Built from ApiClient.createRetrofitBuilder on first access and reused after that; paths
         * starting with "/" resolve from the host root.
         */
        val INSTANCE: YesAIServer by lazy {
            ApiClient.createRetrofitBuilder()
                .baseUrl("https://api.chatapp.example/")
                .build()
                .create(YesAIServer::class.java)
        }
    }

    /**
     * email password
     */
    @POST("/user/email_login")
    @FormUrlEncoded
    suspend fun loginEmail(
        @Field("email") email: String,
        @Field("password") password: String
    ): BaseResponse<UserUid>

    /**
     * email password
     */
    @POST("/user/email_register")
    @FormUrlEncoded
    suspend fun registerEmail(
        @Field("email") email: String,
        @Field("password") password: String
    ): BaseResponse<UserUid>

    /**
     * Declares no parameters and no form encoding, so the POST carries no fields of its own.
     */
    @POST("/user/logout")
    suspend fun logout(): BaseResponse<Any>

    /**
     * email password new_password
     */

    @POST("/user/update_pass")
    @FormUrlEncoded
    suspend fun updatePassword(
        @Field("email") email: String,
        @Field("password") password: String,
        @Field("new_password") newPassword: String
    ): BaseResponse<Any>

    /**
     * email password
     */

    @POST("/user/android_unregister")
    @FormUrlEncoded
    suspend fun unregisterAndroid(
        @Field("email") email: String,
        @Field("password") password: String
    ): BaseResponse<Any>

    /**
     * 无参数
     * 操作广告
     */

    @POST("/ads/token")
    suspend fun getAdsToken(): BaseResponse<AdsBean>

    /**
     * 操作广告回调
     */

    @POST("/ads/token_callback")
    @FormUrlEncoded
    suspend fun updateTokenCallback(
        @Field("ads_id") ads_id: String,
        @Field("status") status: String
    ): BaseResponse<TokenCallbackBean>

    /**
     * Like logout, these two calls take no arguments and differ only in the bean they decode.
     */
    @POST("/extra/open")
    suspend fun getOpen(): BaseResponse<OpenBean>

    @POST("/user/info")
    suspend fun getUserInfo(): BaseResponse<UserInfo>

}
