/*
 * Keeps one string set under the key cookies in a private preferences file named COOKIES, written
 * whole by setCookies and read back by getCookies.
 */
package fwg.mdc.btc.ezprompt.moduleApp.ezform.connections

import android.content.Context
import android.content.SharedPreferences

import com.cyrozo.Contextor

import java.util.HashSet

object Cookies {
    private fun getSKSharedPreferences(context: Context?): SharedPreferences {
        // Falls back to the application context from Contextor when none is given, and throws
        // NullPointerException if that is null too.
        val ctx: Context = context ?: Contextor.instance.contextApp ?: throw NullPointerException()
        return ctx.getSharedPreferences("COOKIES", Context.MODE_PRIVATE)
    }

    fun getCookies(context: Context): HashSet<String> {
        // Returns an empty HashSet when nothing is stored.
        return getSKSharedPreferences(context).getStringSet("cookies", HashSet<String>()) as HashSet<String>
    }

    fun setCookies(context: Context, cookies: HashSet<String>): Boolean {
        clearCookies(context)
        return getSKSharedPreferences(context).edit().putStringSet("cookies", cookies).commit()
    }

    fun clearCookies(context: Context) {
        getSKSharedPreferences(context).edit().let {
            it.remove("cookies")
            it.commit()
        }
    }
}
