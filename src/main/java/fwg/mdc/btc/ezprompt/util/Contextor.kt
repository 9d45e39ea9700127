/*
 * Hands out one shared Contextor through instance, created on first access. contextApp stays null
 * until a caller assigns it.
 */
package fwg.mdc.btc.ezprompt.util

import android.annotation.SuppressLint
import android.content.Context

// Lazily created singleton holding the application context
@SuppressLint("StaticFieldLeak")
class Contextor {

    companion object {
        val instance: Contextor by lazy { Holder.INSTANCE }
    }

    private object Holder { val INSTANCE = Contextor() }

    var contextApp: Context? = null
}
