/*
 * Wraps one default SharedPreferences instance behind static helpers keyed by the string
 * constants. Writes go through PreferenceHelper.set, reads choose the getter by key, and the clear
 * call deletes six of the keys.
 */
package fwg.mdc.btc.ezprompt.moduleApp.ezform.sharepreferrent

import android.content.SharedPreferences

import com.cyrozo.Contextor
import com.cyrozo.sharepreferrent.PreferenceHelper

/**
 * Utils SharedPreferences
 */
class ConfigShare {

    /**
     * The prefs field is built the first time the companion is used, so
     * Contextor.instance.contextApp must already be non-null or that first access throws.
     */
    companion object {

        //Value prefs
        private val prefs: SharedPreferences = PreferenceHelper.defaultPrefs(Contextor.instance.contextApp!!)
        var CHECK_LOGIN = "chechLogin"
        var USERNAME = "username"
        var PASSWORD = "password"
        var USER_ID = "userid"
        var AUTHORIZATATION = "authorization"
        var PHOTO_ENDCODE = "photo_encode"
        var TOKEN = "token"
        //End Value prefs

        /**
         * Add prefs
         */
        fun addShareConfig(key: String, data: Any) {
            PreferenceHelper.set(
                prefs,
                key,
                data
            )
        }

        /**
         * Remove all prefs
         */
        fun removeShareConfigALL() {
            val editor = prefs.edit()
            // Each key is removed through its own editor and synchronous commit.
            editor?.remove(CHECK_LOGIN)?.commit()
            prefs?.edit()?.remove(USERNAME)?.commit()
            prefs?.edit()?.remove(PASSWORD)?.commit()
            prefs?.edit()?.remove(USER_ID)?.commit()
            prefs?.edit()?.remove(AUTHORIZATATION)?.commit()
            prefs?.edit()?.remove(PHOTO_ENDCODE)?.commit()
        }

        /**
         * Get Value prefs
         * @return Object
         */
        fun getShareConfig(key: String): Any? = when (key) {
            // An absent login flag reads as false.
            CHECK_LOGIN -> prefs.getBoolean(key, false)
            // Absent string keys read as an empty string.
            USERNAME, PASSWORD, USER_ID, AUTHORIZATATION, PHOTO_ENDCODE, TOKEN -> prefs.getString(key, "") as String
            else -> {
                // Any other key is ignored: this reads the int stored under "other" and returns it
                // as text, so "0" when nothing is stored.
                prefs.getInt("other", 0).toString()
            }
        }

    }
}
