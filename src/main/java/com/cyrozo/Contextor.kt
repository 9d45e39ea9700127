/*
 * Provides a lazily created singleton holding one shared, mutable Context.
 */
package com.cyrozo

import android.content.Context

class Contextor {

    /**
     * Null until a caller assigns it.
     */
    var contextApp : Context? = null
    companion object {

        val instance : Contextor by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            Holder.instance
        }
    }

    private object Holder { val instance = Contextor() }
}
