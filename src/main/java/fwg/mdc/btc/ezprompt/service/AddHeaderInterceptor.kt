/*
 * Adds the stored token key, user id and site as request headers, read from Stash on every call,
 * so each request carries the values stored at the time it is sent.
 */
package fwg.mdc.btc.ezprompt.service

import com.fxn.stash.Stash

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class AddHeaderInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val tokenkey = Stash.getString("TOKENKEY")
        val userid = Stash.getString("USER_ID_SharedPreferences")
        val site = Stash.getString("SITE_SharedPreferences")
        val builder: Request.Builder = chain.request().newBuilder()
        builder.addHeader("tokenkey", tokenkey)
        builder.addHeader("fsUser", userid)
        builder.addHeader("fsSite", site)
        // addHeader appends instead of replacing, so a header the caller set already is sent
        // twice.
        return chain.proceed(builder.build())
    }
}
