package com.cyrozo.sharepreferrent

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

object PreferenceHelper {

    @Suppress("DEPRECATION")
    fun defaultPrefs(context: Context): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    /** Stores a Boolean, or else a String (the values ConfigShare keeps), under the key. */
    fun set(prefs: SharedPreferences, key: String, value: Any?) {
        val edit = prefs.edit()
        if (value is Boolean) edit.putBoolean(key, value) else edit.putString(key, value as String?)
        edit.apply()
    }
}
