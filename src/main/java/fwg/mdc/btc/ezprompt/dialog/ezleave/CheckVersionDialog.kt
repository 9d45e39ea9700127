/*
 * Compares the installed app's version name with the version text scraped from its Play Store page
 * and, when they differ, shows a non-cancelable dialog that opens the store listing.
 * GetLatestVersion fetches the page on a background thread. It hands the result either to a
 * callback, in popupCheckversionGooglePlay, which does not block, or to a blocking get(), in
 * checkVersion. Both paths write the store text into the shared latestVersion field. dialogPopup
 * is assigned only once checkVersionDialog has run.
 */
package fwg.mdc.btc.ezprompt.dialog.ezleave

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.AsyncTask
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.TextView

import com.cyrozo.ActivityUnit

import fwg.mdc.btc.ezprompt.R

import java.util.concurrent.ExecutionException

import org.jsoup.Jsoup

class CheckVersionDialog(private val mContext: Context) {
    lateinit var dialogPopup: Dialog
    private var pInfo: PackageInfo? = null
    var latestVersion = ""


    /**
     * Reads versionName from the package info of this app's own package name, keeping the info in
     * pInfo as well.
     */
    private fun getCurrentVersion(): String {
        val packageManager = mContext.packageManager
        try {
            pInfo = packageManager.getPackageInfo(mContext.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return pInfo!!.versionName
    }

    fun popupCheckversionGooglePlay() {
        val currentVersion = getCurrentVersion()
        Log.d("checkVersion", "Current version popup= $currentVersion")
        try {
            // The store lookup runs in the background and its result is handled in onPostExecute,
            // so the calling thread is not blocked. When no store version could be read, the
            // result is null and no dialog is shown.
            val task = GetLatestVersion()
            task.onResult = { result ->
                if (result != null) {
                    latestVersion = result
                    Log.d(
                        "checkVersion",
                        "Latest version popup= $latestVersion currentVersion $currentVersion"
                    )
                    // The check is plain string inequality, not a version ordering: current
                    // "1.0.3" against store "1.0.4" shows the dialog, and so would any other
                    // difference in the text.
                    if (currentVersion != latestVersion) {
                        Log.d("Days: ", "if")
                        checkVersionDialog(latestVersion)
                    } else if (currentVersion == latestVersion) {
                        Log.d("Days: ", "else if")
                    } else {
                        Log.d("Days: ", "else")
                    }
                }
            }
            task.execute()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        } catch (e: ExecutionException) {
            e.printStackTrace()
        }
    }

    /**
     * Waits on get() until the background fetch ends, blocking the calling thread meanwhile. A
     * null result keeps the previous latestVersion. The returned value is the installed version;
     * the store version is left in latestVersion for the caller to read.
     */
    fun checkVersion(): String {
        val currentVersion = getCurrentVersion()
        Log.d("checkVersion", "Current version cehck = $currentVersion")
        try {
            latestVersion = GetLatestVersion().execute().get() ?: latestVersion
            Log.d("checkVersion", "Latest version cehck= $latestVersion")
        } catch (e: InterruptedException) {
            e.printStackTrace()
        } catch (e: ExecutionException) {
            e.printStackTrace()
        }
        return currentVersion
    }


    /**
     * The dialog ignores back presses and outside touches, so in this code only the update
     * button's dismiss closes it. It is shown only while ActivityUnit.getActivity() returns an
     * activity that is not finishing, but its views are filled in either way.
     */
    fun checkVersionDialog(_latestVersion: String) {
        val textMessage: String =
            mContext.resources.getString(R.string.version_update_detail)
        val textMessage2: String =
            mContext.resources.getString(R.string.version_update_detail2)
        val applicationName = mContext.applicationInfo.loadLabel(mContext.packageManager).toString()
        dialogPopup = Dialog(mContext, R.style.DialogCustomTheme)
        dialogPopup.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogPopup.setContentView(R.layout.dialog_check_version)

        dialogPopup.setCancelable(false)
        dialogPopup.setCanceledOnTouchOutside(false)
        if (ActivityUnit.getActivity() != null) {
            if (!ActivityUnit.getActivity().isFinishing)
                dialogPopup.show()
        }


        val txtVersionDetail = dialogPopup.findViewById(R.id.txtVersionDetail) as TextView
        val btnUpdate = dialogPopup.findViewById(R.id.btn_update) as Button

        // Example: with resource strings "A" and "B", app label "App" and version "2.1", the text
        // reads "A App B 2.1".
        txtVersionDetail.text =
            "$textMessage $applicationName $textMessage2 $_latestVersion"
        btnUpdate.setOnClickListener(object : View.OnClickListener {
            internal var appPackageName = mContext.packageName // getPackageName() from Context or Activity object
            override fun onClick(v: View) {
                try {
                    mContext.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=$appPackageName")
                        )
                    )
                } catch (anfe: ActivityNotFoundException) {
                    mContext.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                        )
                    )
                }
                dialogPopup.dismiss()
            }
        })

    }

    /**
     * Being inner lets the background code read the outer mContext. Each task starts with its own
     * null latestVersion, and AsyncTask allows one execute per instance, so both callers create a
     * new task.
     */
    inner class GetLatestVersion() : AsyncTask<String, String, String>() {
        var latestVersion: String? = null
        var onResult: ((String?) -> Unit)? = null

        /**
         * Runs on the main thread after doInBackground and passes its result, possibly null, to
         * onResult when one is set.
         */
        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            onResult?.invoke(result)
        }

        override fun onPreExecute() {
            super.onPreExecute()

        }

        override fun doInBackground(vararg params: String): String? {
            //It retrieves the latest version by scraping the content of current version from play store at runtime
            try {
                val doc =
                    Jsoup.connect("https://play.google.com/store/apps/details?id=" + mContext.packageName + "&hl=en")
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get()
                if (doc != null) {

                    // Each sibling's text overwrites the field in turn, so the last sibling of the
                    // last match wins; with no match the field stays null.
                    for (element in doc.getElementsContainingOwnText(
                        "Current Version"
                    )) {
                        if (element.siblingElements() != null) {
                            val sibElemets = element.siblingElements()
                            for (sibElemet in sibElemets) {
                                latestVersion = sibElemet.text()
                            }
                        }
                    }
                }

                // This covers the case where no element matched or the text read "null": null is
                // returned so that no version is assumed.
                if (latestVersion == null || latestVersion == "null") {
                    latestVersion = null
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Any network, timeout or parse failure also yields null, so callers can tell
                // that no version was read.
                latestVersion = null
            }

            return latestVersion
        }
    }
}
