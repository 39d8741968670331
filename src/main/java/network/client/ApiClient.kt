package network.client

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import session.UserSession

/**
 * One OkHttpClient shared by the Retrofit services and the chat streams, and the Retrofit builder
 * on it with the Gson converter. When the system property [SERVER_PROPERTY] is set (for example
 * `http://127.0.0.1:8080`), requests to the app's server hosts go there instead, path kept.
 */
object ApiClient {

    const val SERVER_PROPERTY = "yesai.server"

    private val SERVER_HOSTS = setOf(
        "api.chatapp.example",
        "pay.chatapp.example",
        "api.chat.example",
        "api.voice-assistant.example"
    )

    val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor { chain ->
            // The signed-in user's uid goes with every request ("" when logged out).
            val request = chain.request().newBuilder().header("uid", UserSession.getToken()).build()
            val server = System.getProperty(SERVER_PROPERTY)
            if (server.isNullOrEmpty() || request.url.host !in SERVER_HOSTS) {
                chain.proceed(request)
            } else {
                val target = server.toHttpUrl()
                val url = request.url.newBuilder()
                    .scheme(target.scheme).host(target.host).port(target.port).build()
                chain.proceed(request.newBuilder().url(url).build())
            }
        }
        .build()

    fun createRetrofitBuilder(): Retrofit.Builder = Retrofit.Builder()
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
}
