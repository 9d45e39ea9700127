/*
 * Writes error messages to the Android log under the caller's tag.
 */
package com.cyrozo

import android.util.Log

object Logging {
    @JvmStatic
    fun e(tag: String, message: String) {
        Log.e(tag, message)
    }
}
