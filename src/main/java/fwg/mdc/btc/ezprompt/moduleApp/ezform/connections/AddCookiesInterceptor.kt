/*
 * Rebuilds every outgoing request with a Basic Authorization header, read from ConfigShare on each
 * call, and a client-platform header, then passes it down the chain.
 */
package fwg.mdc.btc.ezprompt.moduleApp.ezform.connections

import fwg.mdc.btc.ezprompt.moduleApp.ezform.sharepreferrent.ConfigShare

import okhttp3.Interceptor
import okhttp3.Response

class AddCookiesInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()

        // The cast throws if no String is stored.
        var Str_httpConfig = ConfigShare.getShareConfig(ConfigShare.AUTHORIZATATION) as String
        requestBuilder
            .addHeader("Authorization", "Basic ${Str_httpConfig}")
            .addHeader("client-platform", "mobile")

        return chain.proceed(requestBuilder.build())
    }
}
