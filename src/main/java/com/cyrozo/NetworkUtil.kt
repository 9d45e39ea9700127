/*
 * Checks connectivity through the system connectivity service, reached via Contextor's app
 * context.
 */
package com.cyrozo

import android.content.Context
import android.net.ConnectivityManager

class NetworkUtil {
    /** Whether the device has a connected network. */
    @Suppress("DEPRECATION")
    fun IsCanUseInternet(): Boolean {
        // A missing context, service or active network gives false.
        val manager = Contextor.instance.contextApp?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.isConnected == true
    }
}
