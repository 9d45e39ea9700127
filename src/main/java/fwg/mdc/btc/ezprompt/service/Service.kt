/*
 * Builds one OkHttpClient and one Retrofit lazily on first use, then creates every API interface
 * from that same Retrofit. All of them therefore share the base URL, the header interceptor, the
 * timeouts and the cookie store. The JvmName renames give the generated getters the names
 * callretrofit() and so on. This keeps them from clashing on the JVM with the explicit get…
 * functions below, which would otherwise have the same signatures.
 */
package fwg.mdc.btc.ezprompt.service

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

import fwg.mdc.btc.ezprompt.connection.ConProperties
import fwg.mdc.btc.ezprompt.connection.ezleave.ArticlesApiClient as EzLeaveApiClient
import fwg.mdc.btc.ezprompt.connection.eztime.ArticlesApiClient as EzTimeApiClient

import java.net.CookieManager
import java.util.concurrent.TimeUnit

import okhttp3.JavaNetCookieJar
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The Retrofit clients of the app's backend (ConProperties.URL); they share one cookie store. */
object Service {

    /**
     * Public so that other code can read or clear session cookies; the client's cookie jar reads
     * from and stores into this same manager.
     */
    val cookieHandler = CookieManager()

    /**
     * Created on first use, with 20 seconds to connect and 30 seconds for each read or write.
     */
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .cookieJar(JavaNetCookieJar(cookieHandler))
            .addInterceptor(AddHeaderInterceptor())
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    private val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(ConProperties.URL)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
    }

    @get:JvmName("callretrofit")
    val callretrofit: APIService by lazy { retrofit.create(APIService::class.java) }

    /**
     * Built from the same Retrofit and the same interface as callretrofit, but it is a separate
     * proxy instance.
     */
    @get:JvmName("callretrofitLogin")
    val callretrofitLogin: APIService by lazy { retrofit.create(APIService::class.java) }

    @get:JvmName("callretrofitEzLeave")
    val callretrofitEzLeave: EzLeaveApiClient by lazy { retrofit.create(EzLeaveApiClient::class.java) }

    @get:JvmName("callretrofitEzTime")
    val callretrofitEzTime: EzTimeApiClient by lazy { retrofit.create(EzTimeApiClient::class.java) }

    fun getCallretrofit() = callretrofit

    fun getCallretrofitLogin() = callretrofitLogin

    fun getCallretrofitEzLeave() = callretrofitEzLeave

    fun getCallretrofitEzTime() = callretrofitEzTime
}
