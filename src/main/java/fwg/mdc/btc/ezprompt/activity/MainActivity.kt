/*
 * Sets up the single activity: main_contain becomes the screen container, the device's Android ID
 * goes into ShareData, and a fresh start shows the login screen. Permission results go on to one
 * static listener.
 */
package fwg.mdc.btc.ezprompt.activity

import android.os.Bundle
import android.provider.Settings
import android.widget.FrameLayout

import com.cyrozo.ActivityUnit

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.listener.ezprompt.OnPermissionsResult
import fwg.mdc.btc.ezprompt.screen.ezprompt.LoginScreen
import fwg.mdc.btc.ezprompt.sharedVariable.ShareData

/** The app's one Activity: it hosts the screens in R.id.main_contain, starting at the login screen. */
class MainActivity : ActivityUnit() {

    companion object {
        /**
         * Static, so only the last listener set receives results, and it outlives any one activity
         * instance.
         */
        private var onPermissionsResult: OnPermissionsResult? = null

        @JvmStatic
        fun setOnPermissionsResult(listener: OnPermissionsResult) {
            onPermissionsResult = listener
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so that the base class's screen lookups use this container.
        containerId = R.id.main_contain
        super.onCreate(savedInstanceState)
        ShareData.androidID = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        setContentView(FrameLayout(this).apply { id = R.id.main_contain })
        // After recreation the fragment manager restores the shown screens, so the login screen is
        // added only on a fresh start.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(containerId, LoginScreen()).commitNow()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onPermissionsResult?.onPermissionsResult(requestCode, permissions, grantResults)
    }
}
