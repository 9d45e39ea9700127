/*
 * Compares the installed version name with the one scraped from the app's Play Store page and, on
 * any difference, shows a blocking update dialog that links to the store. The scraping runs in the
 * GetLatestVersion AsyncTask, and every check makes a new instance. popupCheckversionGooglePlay
 * compares asynchronously through onResult. checkVersion waits on the task and records the scraped
 * value in latestVersion. Both read the installed version first through getCurrentVersion.
 */
package fwg.mdc.btc.ezprompt.dialog.eztime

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
    /**
     * Set by getCurrentVersion. If the lookup throws, the field keeps its earlier value, which is
     * null before any success.
     */
    private var pInfo: PackageInfo? = null
    lateinit var dialogPopup: Dialog
    /**
     * Holds the latest scraped version. It stays empty until some check completes.
     */
    var latestVersion: String = ""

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
        // A new task per call, since an AsyncTask instance may execute only once.
        val getLatestVersion = GetLatestVersion()
        // The result arrives on the UI thread once doInBackground finishes, up to the
        // 30-second page timeout; the caller's thread does not wait for it.
        getLatestVersion.onResult = { result ->
            latestVersion = result
            Log.d("checkVersion", "Latest version popup= $latestVersion currentVersion $currentVersion")

            if (currentVersion != latestVersion) {
                //show dialog
                Log.d("Days: ","if")
                // The check is exact string inequality, so a newer installed version such as
                // 1.0.18 against a scraped 1.0.17 also opens the dialog.
                checkVersionDialog(latestVersion)
            } else if (currentVersion == latestVersion) {
                Log.d("Days: ","else if")
            } else {
                Log.d("Days: ","else")
            }
        }
        getLatestVersion.execute()
    }

    fun checkVersion() : String {
        val currentVersion = getCurrentVersion()

        Log.d("checkVersion", "Current version cehck = $currentVersion")
        val getLatestVersion = GetLatestVersion()
        try {
            // Blocks the calling thread until the scrape finishes, up to the 30-second timeout. No
            // onResult is attached, so nothing else runs. On interruption or failure,
            // latestVersion keeps its previous value, and the method returns the installed version
            // either way.
            latestVersion = getLatestVersion.execute().get()
            Log.d("checkVersion", "Latest version cehck= $latestVersion")
        } catch (e: InterruptedException) {
            e.printStackTrace()
        } catch (e: ExecutionException) {
            e.printStackTrace()
        }

        return currentVersion
    }

    /**
     * Inner so doInBackground can use mContext. Its latestVersion field hides the outer one.
     */
    inner class GetLatestVersion : AsyncTask<String, String, String>() {
        var latestVersion: String? = null
        var onResult: ((String) -> Unit)? = null

        protected override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            onResult?.invoke(result ?: "")
        }

        protected override fun onPreExecute() {
            super.onPreExecute()

        }

        protected override fun doInBackground(vararg params: String): String? {
            //It retrieves the latest version by scraping the content of current version from play store at runtime
            try {
                // The store details URL is built from the package name. hl=en asks for the English
                // page so that the Current Version text can be found.
                val doc = Jsoup.connect("https://play.google.com/store/apps/details?id=" + mContext.packageName + "&hl=en")
                    .timeout(30000)
                    .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                    .referrer("http://www.google.com")
                    .get()
                if (doc != null) {
                    // Each element owning the label text is visited, and each of its siblings
                    // overwrites the result, so the last sibling of the last match is kept. With
                    // no match the result stays null.
                    val elements = doc.getElementsContainingOwnText("Current Version")
                    for (element in elements) {
                        val sibElems = element.siblingElements()
                        if (sibElems != null) {
                            for (sibElem in sibElems) {
                                // the last sibling's text is taken as the version number
                                latestVersion = sibElem.text()
                            }
                        }
                    }
                }

                // A missing match or any exception from fetching or parsing yields 1.0.17, so a
                // non-null value always reaches onPostExecute.
                if (latestVersion == null || latestVersion == "null") {
                    latestVersion = "1.0.17"
                }

            } catch (e: Exception) {
                e.printStackTrace()
                latestVersion = "1.0.17"
            }

            return latestVersion
        }
    }

    fun checkVersionDialog(_latestVersion: String) {
        val textMessage = mContext.getString(R.string.version_update_detail)
        val textMessage2 = mContext.getString(R.string.version_update_detail2)
        val appName = mContext.applicationInfo.loadLabel(mContext.packageManager).toString()

        dialogPopup = Dialog(mContext, R.style.DialogCustomTheme)
        dialogPopup.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogPopup.setContentView(R.layout.dialog_check_version)
        // Neither the back key nor outside taps close the dialog; only the update button does.
        dialogPopup.setCancelable(false)
        dialogPopup.setCanceledOnTouchOutside(false)
        // show() happens only if ActivityUnit.getActivity() returns an activity that is not
        // finishing. Otherwise the dialog is built but stays hidden.
        if (ActivityUnit.getActivity() != null) {
            if (!ActivityUnit.getActivity().isFinishing) {
                dialogPopup.show()
            }
        }
        val tvCheckversionMsg = dialogPopup.findViewById<TextView>(R.id.tv_checkversion_msg)
        val btnUpdate = dialogPopup.findViewById<Button>(R.id.btn_update)

        tvCheckversionMsg.text = "$textMessage $appName $textMessage2 $_latestVersion"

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
}
