/*
 * Starts phone calls and an email composer through activityMain inherited from ScreenUnit. On API
 * 23 and above, a call without CALL_PHONE permission stores the number in waitPhoneNum and
 * requests the permission, registering this object with MainActivity so the result comes back to
 * onPermissionsResult. When permission is granted, the stored number is retried through
 * makePhoneCall.
 */
package fwg.mdc.btc.ezprompt.service

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.util.Log
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.cyrozo.ScreenUnit

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.activity.MainActivity
import fwg.mdc.btc.ezprompt.data.ConfigData
import fwg.mdc.btc.ezprompt.listener.ezprompt.OnPermissionsResult

class ContactVia : ScreenUnit(), OnPermissionsResult {
    /**
     * Holds the number waiting for a permission answer. callPhone clears it.
     */
    private var waitPhoneNum: String? = null

    fun makePhoneCall(number: String?) {
        // Below API 23, permissions are granted at install, so the call goes straight through.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkPermissionCallPhone())
                callPhone(number)
            else
                waitPhoneNum = number
        } else {
            callPhone(number)
        }
    }


    /**
     * Returning false also means a permission request has just been started.
     */
    private fun checkPermissionCallPhone(): Boolean {
        if (ContextCompat.checkSelfPermission(activityMain.applicationContext,
                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissionCallPhone()
            return false
        }

        return true
    }

    private fun requestPermissionCallPhone() {
        // The listener is registered before the request so that the result reaches this object.
        MainActivity.setOnPermissionsResult(this)
        ActivityCompat.requestPermissions(activityMain,
            arrayOf(Manifest.permission.CALL_PHONE),
            ConfigData.REQUEST_CODE_PERMISSIONS_CALL_PHONE)
    }

    private fun callPhone(number: String?) {
        // Cleared before dialing, so a later permission result cannot dial an old number again.
        waitPhoneNum = null
        if (number != null) {
            val call = Intent(Intent.ACTION_CALL)
            call.data = Uri.parse("tel:$number")

            // If permission is still missing here, the call is silently dropped.
            if (ActivityCompat.checkSelfPermission(activityMain.applicationContext,
                    Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return
            }
            activityMain.startActivity(call)
        }
    }

    override fun onPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == ConfigData.REQUEST_CODE_PERMISSIONS_CALL_PHONE) {

            // grantResults is empty if the request was interrupted. If granted, makePhoneCall runs
            // again, its check now passes, and callPhone dials the stored number.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                makePhoneCall(waitPhoneNum)
            else {

                Toast.makeText(activityMain, activityMain.resources.getString(R.string.permissionDenied), Toast.LENGTH_SHORT).show()

            }
        }
    }

    fun SendEmail(email:String) {
        // Only newlines are removed. Commas stay, so several addresses end up as one recipient
        // entry.
        val commaEmail = email.replace("\n", "")
        Log.d("Email","email : "+commaEmail)
        val intent = Intent(Intent.ACTION_SEND)
        // The message/rfc822 type limits the chooser to apps that handle email.
        intent.type = "message/rfc822"
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(commaEmail))
        intent.putExtra(Intent.EXTRA_SUBJECT, "Contact From Android Customer")
        intent.putExtra(Intent.EXTRA_TEXT, "")

        try {
            activityMain.startActivity(Intent.createChooser(intent, "Send mail..."))
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(context, "There are no email clients installed.", Toast.LENGTH_LONG).show()
        }

    }
}
