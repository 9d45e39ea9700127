package fwg.mdc.btc.ezprompt.extension

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.provider.Settings

import androidx.fragment.app.Fragment

import com.cyrozo.ActivityUnit
import com.cyrozo.AppUtils
import com.cyrozo.KeyboardUtil

import fwg.mdc.btc.ezprompt.data.Provider
import fwg.mdc.btc.ezprompt.extension.ezleave.toDate as toDateIn
import fwg.mdc.btc.ezprompt.extension.eztime.dialogValidate

import java.util.Date
import java.util.Locale
import java.util.UUID

/** The device's language as the API takes it, e.g. "TH" or "EN". */
val language: String
    get() = Locale.getDefault().language.uppercase(Locale.ROOT)

/** The device's country, e.g. "TH". */
val country: String
    get() = Locale.getDefault().country

/** Shows the text in the app's message dialog, over the current activity. */
fun dialogValidate(text: CharSequence) {
    ActivityUnit.getActivity().dialogValidate(text.toString())
}

fun Fragment.hideKeyboard() {
    activity?.let { KeyboardUtil.hideSoftKeyboard(it) }
}

@JvmName("hideKeyboardOf")
fun hideKeyboard(fragment: Fragment) {
    fragment.hideKeyboard()
}

fun toast(context: Context, message: String) {
    AppUtils.showToast(context, message, false)
}

/** The server's answer to a request, as shown to the user. */
fun Context.getRequestMessage(message: String): String = message

@JvmName("getRequestMessageOf")
fun getRequestMessage(context: Context, message: String): String = context.getRequestMessage(message)

/** Shares the login with the other apps through data.Provider, whose one row holds the user, password and status. */
fun UpdateLoginOtherApp(username: String, password: String, login: Int) {
    val values = ContentValues()
    values.put(Provider.USERNAME, username)
    values.put(Provider.PASSWORD, password)
    values.put(Provider.LOGIN, login)
    val resolver = ActivityUnit.getActivity().contentResolver
    if (resolver.update(Provider.CONTENT_URI, values, null, null) == 0) resolver.insert(Provider.CONTENT_URI, values)
}

/** A date and time as the feed gives them: "dd/MM/yyyy HH:mm:ss". */
fun String.toDate(): Date = toDateIn("dd/MM/yyyy HH:mm:ss")

/** A stable id of this device, made from its ANDROID_ID. */
@SuppressLint("HardwareIds")
fun Context.getUUID(): String {
    val androidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    return UUID.nameUUIDFromBytes(androidId.toByteArray()).toString()
}

/** The app's versionName. */
fun Context.nameVersion(context: Context): String =
    context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
