package com.cyrozo.sharepreferrent

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

object PreferenceHelper {

    @Suppress("DEPRECATION")
    fun defaultPrefs(context: Context): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    /** Stores a String, Int, Boolean, Float or Long under the key. */
    fun set(prefs: SharedPreferences, key: String, value: Any?) {
        val edit = prefs.edit()
        when (value) {
            is String? -> edit.putString(key, value)
            is Int -> edit.putInt(key, value)
            is Boolean -> edit.putBoolean(key, value)
            is Float -> edit.putFloat(key, value)
            is Long -> edit.putLong(key, value)
        }
        edit.apply()
    }
}
