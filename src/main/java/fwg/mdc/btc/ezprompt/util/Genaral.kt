/*
 * Collects details about the device and its environment and writes them to the debug log under one
 * tag. The details include Android ID, IMEI or its fallback, last network location, IP, MAC,
 * device name, time zone, build and hardware fields, brightness, screen size and charging state.
 * getAllAboutPhone runs the instance methods in sequence. They share the cached Android ID and
 * token held in ShareData, and the activity returned by ActivityUnit.getActivity(), which supplies
 * the window, the display and the host for permission requests. The companion holds stateless
 * helpers for network state, name capitalisation, reformatting timestamps and limiting numeric
 * input in an EditText.
 */
package fwg.mdc.btc.ezprompt.util

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Point
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.widget.EditText

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat

import com.cyrozo.ActivityUnit

import fwg.mdc.btc.ezprompt.data.ConfigData
import fwg.mdc.btc.ezprompt.sharedVariable.ShareData

import java.io.File
import java.net.NetworkInterface
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Locale
import java.util.TimeZone

import org.apache.http.conn.util.InetAddressUtils

class Genaral(base: Context) : ContextWrapper(base) {

    /**
     * Requested together in one call, so a single grant prompt covers phone state, coarse location
     * and audio, and all three results come back under ConfigData.REQUEST_PERMISSION_ALL.
     */
    private val PERMISSIONS = arrayOf(
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.RECORD_AUDIO
    )

    fun getAndroidVersion(): String {
        val release = Build.VERSION.RELEASE
        val sdkVersion = Build.VERSION.SDK_INT
        Log.d("Deviceeiei", "Android SDK: $sdkVersion ($release)")

        return "Android SDK: $sdkVersion ($release)"
    }

    /**
     * Reads the system-wide SCREEN_BRIGHTNESS setting rather than this window's override, and
     * yields 0f when the setting is missing.
     */
    private val brightness: Float
        get() {
            var brightness = 0f
            try {
                brightness =
                    Settings.System.getInt(
                        contentResolver,
                        Settings.System.SCREEN_BRIGHTNESS
                    )
                        .toFloat()
            } catch (e: Settings.SettingNotFoundException) {
                e.printStackTrace()
            }
            return brightness
        }

    /**
     * Gathers build constants and brightness and logs them. It then logs the resolution, the
     * system brightness and whether a charger is plugged in, in that order.
     */
    fun getHardwareInfo() {
        // True when a file named su exists in any of the fixed directories that findBinary checks.
        val isRooted = findBinary("su")
        val Hardware = Build.HARDWARE
        val Brand = Build.BRAND
        val Board = Build.BOARD
        val BootLoader = Build.BOOTLOADER
        val Display = Build.DISPLAY
        val Fingerprint = Build.FINGERPRINT
        val Host = Build.HOST
        val Device = Build.DEVICE
        val activity = ActivityUnit.getActivity() as Activity
        val window = activity.window
        // The window override is a 0..1 fraction or negative when unset, so toInt turns it into 0,
        // 1 or a negative value rather than a level.
        val Brightness = window.attributes.screenBrightness.toInt()
        Log.d("Deviceeiei", "Hardware : $Hardware")
        Log.d("Deviceeiei", "Brand : $Brand")
        Log.d("Deviceeiei", "Board : $Board")
        Log.d("Deviceeiei", "BootLoader : $BootLoader")
        Log.d("Deviceeiei", "Display : $Display")
        Log.d("Deviceeiei", "FingerPrint : $Fingerprint")
        Log.d("Deviceeiei", "Host : $Host")
        Log.d("Deviceeiei", "Is Rooted : $isRooted")
        Log.d("Deviceeiei", "Brightness : $Brightness")
        getResolution()
        Log.d("Deviceeiei", "Brightnessss : $brightness")
        Log.d("Deviceeiei", "Plugged : " + isConnected(this))
    }

    /**
     * Throws when the Android ID or ShareData.token is null, because both are forced with !!.
     */
    fun getAllAboutPhone() {
        val androidId = loadAndroidID()!!
        Log.d("Deviceeiei", "android_id : $androidId")

        // Either logs phone details at once or only starts a permission request; the calls after
        // it run without waiting for the user's answer.
        loadIMEI()
        getLocation()
        Log.d("Deviceeiei", " IP : " + getDeviceIPAddress(true))
        Log.d("Deviceeiei", " device name : " + getDeviceName())
        getTime()
        getAndroidVersion()
        Log.d("Deviceeiei", " Token : " + ShareData.token!!)
        getHardwareInfo()
    }

    /**
     * Requires ActivityUnit.getActivity() to return a live activity, since the size comes from
     * that activity's default display.
     */
    fun getResolution() {
        val activity = ActivityUnit.getActivity()
        val windowManager = activity.windowManager
        val display = windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        Log.d("Deviceeiei", "Resolution :  width : " + size.x + "height : " + size.y)
    }

    /**
     * Logs the zone's short standard-time name (daylight flag false), its id and the current clock
     * time as 24-hour HH:mm:ss.
     */
    fun getTime() {
        val tz = TimeZone.getDefault()
        @SuppressLint("SimpleDateFormat") val df = SimpleDateFormat("HH:mm:ss")
        val cal = Calendar.getInstance()
        val displayName = tz.getDisplayName(false, TimeZone.SHORT)
        Log.d("Deviceeiei", "Timezone : $displayName Timezone id :" + tz.id)
        Log.d(
            "Deviceeiei",
            "InstanceTime : " + df.format(cal.time).toString()
        )
    }

    /**
     * Returns without logging when neither fine nor coarse location is granted; either one is
     * enough to continue.
     */
    fun getLocation() {
        val locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        // Only the cached last fix from the network provider is read, and no new update is
        // requested, so it can be null and nothing is logged.
        val local1 =
            locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
        if (local1 != null) {
            Log.d("Deviceeiei", " local : $local1")
        }
    }

    /**
     * Permission request is made method
     */
    private fun requestReadPhoneStatePermission() {
        // When Android reports that a rationale should be shown, the request waits behind a
        // non-cancelable dialog and fires only on the positive button. Otherwise it is sent at
        // once.
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                ActivityUnit.getActivity() as Activity,
                Manifest.permission.READ_PHONE_STATE
            )
        ) {
            AlertDialog.Builder(this)
                .setTitle("Permission Request")
                .setMessage("")
                .setCancelable(false)
                .setPositiveButton(
                    android.R.string.yes
                ) { _, _ ->
                    ActivityCompat.requestPermissions(
                        ActivityUnit.getActivity() as Activity,
                        PERMISSIONS,
                        ConfigData.REQUEST_PERMISSION_ALL
                    )
                }
                .show()
        } else {
            ActivityCompat.requestPermissions(
                ActivityUnit.getActivity() as Activity,
                PERMISSIONS,
                ConfigData.REQUEST_PERMISSION_ALL
            )
        }
    }

    /**
     *
     * do all things when request has been granted
     */
    fun doPermissionGrantedStuffs() {

        var Imei: String? = null
        // From API 29 up, ANDROID_ID stands in for the telephony device ID. Below that, ANDROID_ID
        // is used only when deviceId is null.
        if(Build.VERSION.SDK_INT >= 29){
            Imei = Settings.Secure.getString(applicationContext.contentResolver, Settings.Secure.ANDROID_ID)
        }else{
            val tManager = getSystemService(TELEPHONY_SERVICE) as TelephonyManager
            if (tManager.deviceId != null) {
                Imei = tManager.deviceId
                val phoneNumber = tManager.line1Number
                val carrierName = tManager.networkOperatorName
            } else {
                Imei = Settings.Secure.getString(applicationContext.contentResolver, Settings.Secure.ANDROID_ID)
            }
        }

        // A second TelephonyManager lookup, so the number and carrier are read on every API level,
        // not only inside the branch above.
        val tManager = getSystemService(TELEPHONY_SERVICE) as TelephonyManager
        val phoneNumber = tManager.line1Number
        val carrierName = tManager.networkOperatorName
        val wm = getSystemService(WIFI_SERVICE) as WifiManager
        val macAddresssss = getMacAddr()
        getLocation()

        Log.d("Deviceeiei", "IMEI : $Imei")
        Log.d("Deviceeiei", "Phone Number : $phoneNumber")
        Log.d("Deviceeiei", "Mac : $macAddresssss")
    }

    /**
     * Called from getAllAboutPhone; the granted path logs synchronously, while the
     * missing-permission path depends on the activity handling the permission result.
     */
    fun loadIMEI() {
        // Check if the READ_PHONE_STATE permission is already available.
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_PHONE_STATE
            ) != PackageManager.PERMISSION_GRANTED
        ) {

            // READ_PHONE_STATE permission has not been granted.
            requestReadPhoneStatePermission()
        } else {
            // READ_PHONE_STATE permission is already been granted.
            doPermissionGrantedStuffs()
        }
    }


    /**
     * Caches through ShareData. While isPutAndroidID is false it reads Settings.Secure and stores
     * the value in ShareData.androidID; otherwise it returns the stored value. A null value throws
     * at the log line.
     */
    fun loadAndroidID():String? {

        val android_id: String?

        if (!ShareData.isPutAndroidID) {    // When haven't

            android_id = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
            ShareData.androidID = android_id
            Log.d("loadAndroidID", "AndroidID: new Load : " + android_id!!)
        } else if (ShareData.isPutAndroidID) {     // When Already
            // return  Share android_id
            android_id = ShareData.androidID
            Log.d("loadAndroidID", "AndroidID: share Load : " + android_id!!)
        } else {
            android_id = ""
        }

        return android_id
    }

    companion object {
        /**
         * Uses the active network's NetworkInfo; false when there is no active network or it is
         * not yet connected.
         */
        fun isConnectingInternet(context: Context): Boolean {
            val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE)
                as ConnectivityManager
            val info = connectivity.activeNetworkInfo
            return info != null && info.isConnected
        }

        /**
         * Find the binary with the given name. Can not have full path!
         * @param binaryName binary name
         * @return true if found
         */
        private fun findBinary(binaryName: String): Boolean {
            var found = false
            val places = arrayOf(
                "/sbin/", "/system/bin/", "/system/xbin/", "/data/local/xbin/",
                "/data/local/bin/", "/system/sd/xbin/", "/system/bin/failsafe/", "/data/local/"
            )
            // Stops at the first directory containing the name, so the result reports presence
            // only, not which path matched.
            for (where in places) {
                if (File(where + binaryName).exists()) {
                    found = true
                    break
                }
            }
            return found
        }

        fun isConnected(context: Context): Boolean {
            // Registering a null receiver for the sticky ACTION_BATTERY_CHANGED broadcast just
            // returns its last intent without subscribing.
            val intent = context.registerReceiver(
                null,
                IntentFilter(Intent.ACTION_BATTERY_CHANGED)
            )
            // Only AC and USB count; a wireless value or the -1 default gives false.
            val plugged = intent!!.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)
            return plugged == BatteryManager.BATTERY_PLUGGED_AC || plugged == BatteryManager.BATTERY_PLUGGED_USB
        }

        /**
         * Get IP address from first non-localhost interface
         *
         * @param useIPv4
         * true=return ipv4, false=return ipv6
         * @return address or empty string
         */
        fun getDeviceIPAddress(useIPv4: Boolean): String {
            // Returns the first non-loopback address of the requested family in interface
            // enumeration order. It returns an empty string when none matches or when enumeration
            // throws.
            try {
                val interfaces = Collections.list(NetworkInterface.getNetworkInterfaces())
                for (intf in interfaces) {
                    val addrs = Collections.list(intf.inetAddresses)
                    for (addr in addrs) {
                        if (!addr.isLoopbackAddress) {
                            // Upper-cased with the default locale before the IPv4 check, so an
                            // IPv6 result also comes back upper-cased.
                            val sAddr = addr.hostAddress.uppercase(Locale.getDefault())
                            val isIPv4 = InetAddressUtils.isIPv4Address(sAddr)
                            if (useIPv4) {
                                if (isIPv4) return sAddr
                            } else {
                                if (!isIPv4) {
                                    // Strips the zone suffix after '%', e.g. FE80::1%WLAN0 becomes
                                    // FE80::1.
                                    val delim = sAddr.indexOf('%') // drop ip6 port
                                    // suffix
                                    return if (delim < 0) sAddr else sAddr.substring(0, delim)
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return ""
        }

        /**
         * Get device name of current android device.
         *
         * @return current device name
         */
        @SuppressLint("MissingPermission", "HardwareIds")
        fun getDeviceName(): String {
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL
            // The prefix test is case-sensitive. Manufacturer "maker" with model "maker x1" gives
            // "Maker X1"; with model "x1" it gives "Maker x1", and the model is left as is.
            return if (model.startsWith(manufacturer)) {
                capitalize(model)
            } else capitalize(manufacturer) + " " + model
        }

        /**
         * Get Wifi mac address, or return `02:00:00:00:00:00` if there is
         * no Wifi interface.
         *
         * @return Wifi mac address
         */
        fun getMacAddr(): String {
            try {
                val all = Collections.list(NetworkInterface.getNetworkInterfaces())
                for (nif in all) {
                    // Only the interface named wlan0 (any case) is read; every other interface is
                    // skipped.
                    if (!nif.name.equals("wlan0", ignoreCase = true)) continue
                    // Returns an empty string, not the fallback, when wlan0 exists but exposes no
                    // hardware address.
                    val macBytes = nif.hardwareAddress ?: return ""
                    val res1 = StringBuilder()
                    for (b in macBytes) {
                        // Each byte is padded to two hex digits, so bytes 0x02, 0x0A give
                        // "02:0a".
                        res1.append(String.format("%02x:", b.toInt() and 0xFF))
                    }
                    // Removes the trailing colon left by the per-byte format.
                    if (res1.length > 0) {
                        res1.deleteCharAt(res1.length - 1)
                    }
                    return res1.toString()
                }
            } catch (ignored: Exception) {
            }
            // Reached when no wlan0 interface exists or enumeration throws.
            return "02:00:00:00:00:00"
        }

        // Upper-cases the first letter of every whitespace-separated word
        private fun capitalize(str: String): String {
            if (TextUtils.isEmpty(str)) {
                return str
            }
            val chars = str.toCharArray()
            var capitalizeNext = true
            val phrase = StringBuilder()
            for (c in chars) {
                // Non-letters leave the flag set, so "4g phone" becomes "4G Phone": the digit
                // passes through and the next letter is upper-cased.
                if (capitalizeNext && Character.isLetter(c)) {
                    phrase.append(Character.toUpperCase(c))
                    capitalizeNext = false
                } else {
                    if (Character.isWhitespace(c)) {
                        capitalizeNext = true
                    }
                    phrase.append(c)
                }
            }
            return phrase.toString()
        }

        /**
         * Turns a "date'T'HH:mm:ss.fraction" value into "date%20HH:mm:ss"
         * @param _actionDateTime
         * @return
         */
        fun getTimeForCancel(_actionDateTime: String): String {

            // Splits on every "T", so the date part must contain no T; trailing empty pieces are
            // dropped.
            val date = _actionDateTime.split("T".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // The time part must hold at least three dot-separated pieces or t[2] throws. For
            // example, "DT12.30.45" yields pieces 12, 30 and 45.
            val t = date[1].split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // Only the first three pieces are kept and joined with colons; anything after them is
            // discarded.
            val cancelMin = t[0] + ":" + t[1] + ":" + t[2]


            // "%20" is the URL-encoded space, so "DT12.30.45" becomes "D%2012:30:45".
            return date[0] + "%20" + cancelMin
        }

        /**
         * Turns a "date'T'HH:mm:ss.fraction" value into "date HH:mm:ss"
         * @param _actionDateTime
         * @return
         */
         fun getTimeForCancelNO20(_actionDateTime: String): String {

            val date = _actionDateTime.split("T".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val t = date[1].split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val cancelMin = t[0] + ":" + t[1] + ":" + t[2]


            // Same parsing as getTimeForCancel but joined with a plain space, giving "D 12:30:45".
            return date[0] + " " + cancelMin
        }

        /**
         * Attaches a watcher that keeps at most two decimal places and caps undotted input at
         * three characters.
         */
        fun checkDistance(edt: EditText) {
            edt.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}
                override fun onTextChanged(
                    charSequence: CharSequence,
                    i: Int,
                    i2: Int,
                    i3: Int
                ) {
                    val temp = charSequence.toString()
                    if (temp.contains(".")) {
                        // Fires only when three or more characters follow the dot and the last
                        // character is not a dot. For example, "1.234" has its dot at index 1 and
                        // 4 <= 4, so it is cut to "1.23". The setText call re-enters this watcher,
                        // but "1.23" fails the test, so there is no loop.
                        if (charSequence[charSequence.length - 1] != '.' && temp.indexOf(".") + 3 <= temp.length - 1) {
                            val digit = temp.substring(0, temp.indexOf(".") + 3)
                            edt.setText(digit)
                            // Moves the cursor to the end, because setText would otherwise leave
                            // it at the start.
                            edt.setSelection(digit.length)
                        }
                    }
                }

                override fun afterTextChanged(editable: Editable) {
                    // With no dot and more than three characters, the last character is dropped,
                    // so typing a fourth digit into "123" leaves "123".
                    if (editable.toString().length != 0 && editable.toString().length > 3 && !editable.toString().contains(".")) {
                        edt.setText("")
                        edt.append(editable.subSequence(0, editable.length - 1))
                    }
                }
            })
        }
    }
}
