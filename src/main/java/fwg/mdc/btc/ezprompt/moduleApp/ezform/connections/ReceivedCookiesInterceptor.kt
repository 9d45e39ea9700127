/*
 * After each response comes back, saves its Set-Cookie headers through Cookies, replacing whatever
 * set was stored before.
 */
package fwg.mdc.btc.ezprompt.moduleApp.ezform.connections

import android.util.Log

import com.cyrozo.Contextor

import java.util.HashSet

import okhttp3.Interceptor
import okhttp3.Response

class  ReceivedCookiesInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalResponse = chain.proceed(chain.request())
        // Responses without Set-Cookie headers leave the stored cookies untouched.
        if (originalResponse.headers("Set-Cookie").isNotEmpty()) {
            // Whole header strings are stored, attributes included, and the HashSet drops exact
            // duplicates.
            val cookies = HashSet<String>()
            originalResponse
                .headers("Set-Cookie")
                .forEach {
                    // Only the cookie name is logged, never its value
                    Log.d("Cookie", it.substringBefore('='))
                    cookies.add(it)
                }
            Cookies.setCookies(Contextor.instance.contextApp ?: throw NullPointerException(), cookies)

        }

        return originalResponse
    }
}
