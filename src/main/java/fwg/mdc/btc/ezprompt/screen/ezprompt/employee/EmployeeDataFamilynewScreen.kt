/*
 * Loads the list when the view is created and again after each delete the server accepts. The
 * progress layout shows its loading state until the list answer or error arrives. The list request
 * is held in a CompositeDisposable that is cleared when the view is destroyed. A row action
 * reaches setAdapter's when through the adapter callback, and deleteFamily passes through the
 * confirmation dialog before getDeletefamily runs. userid and language are set in onViewCreated,
 * so they must be filled before either request.
 */
package fwg.mdc.btc.ezprompt.screen.ezprompt.employee

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cyrozo.ScreenUnit
import com.vlonjatg.progressactivity.ProgressRelativeLayout

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.adapter.ezprompt.EmployeeDataFamilyNewAdapter
import fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Familylist.Familylist
import fwg.mdc.btc.ezprompt.model.ezprompt.login.Login
import fwg.mdc.btc.ezprompt.screen.ezprompt.SelfService.SelfServiceEditFamilyScreen
import fwg.mdc.btc.ezprompt.screen.ezprompt.SelfService.SelfServiceVerifyFamilyScreen
import fwg.mdc.btc.ezprompt.service.Service
import fwg.mdc.btc.ezprompt.util.MessageProperties

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Family tab of the employee data: lists the user's family members (getfamilylist), and lets each
 * row open the verify or edit screen or delete the member (deletefamily) after a confirmation.
 * It uses the education tab's list layout.
 */
class EmployeeDataFamilynewScreen : ScreenUnit() {

    /**
     * Used both as the log tag and as the name handed to setFrangment.
     */
    val TAG: String = "EmployeeDataFamilynewScreen"
    private lateinit var login: Login
    private lateinit var rootview: View
    private lateinit var userid: String
    private lateinit var language: String
    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootview = inflater.inflate(R.layout.screen_employee_data_education, container, false)
        return rootview
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setFrangment(TAG, rootview)
        // The login Parcelable is required: newInstance stores it under "login", and a screen
        // built without it fails here on the !! with a NullPointerException.
        login = requireArguments().getParcelable("login")!!
        // If body or userid is null, toString() yields the text "null", and that text is what gets
        // sent as userid.
        userid = login.body?.userid.toString()
        // Read once here, so a later change of the shared language value reaches this screen only
        // when its view is created again.
        language = fwg.mdc.btc.ezprompt.extension.language
        getFamilylist()
    }

    override fun onDestroyView() {
        // Clearing drops pending list results, so their handlers never call requireView on a
        // destroyed view. Because it clears rather than disposes, the same container still accepts
        // calls if the view is created again.
        disposables.clear()
        super.onDestroyView()
    }

    private fun getFamilylist() {
        // The loading state stays until one of the two handlers below calls showContent.
        requireView().findViewById<ProgressRelativeLayout>(R.id.progressActivity).showLoading()
        UpdateUI(Runnable {
            disposables.add(Service.callretrofit.getFamilylist(userid, language)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
                    Log.d(TAG, "getFamilylist:: $response")
                    requireView().findViewById<ProgressRelativeLayout>(R.id.progressActivity).showContent()
                    val body = response.body()
                    // Success needs an HTTP success code plus either errorflag "N" or errorcode
                    // "0". For example, errorflag "Y" with errorcode "0" still counts as success.
                    val ok = response.isSuccessful && (body?.head?.errorflag == "N" || body?.head?.errorcode == "0")
                    // The no-data view shows when the call failed and also when familylist is
                    // missing or empty. It is hidden only when the call succeeded and the list has
                    // entries.
                    requireView().findViewById<RelativeLayout>(R.id.rc_nodata).visibility =
                        if (ok && !body?.body?.familylist.isNullOrEmpty()) View.GONE else View.VISIBLE
                    // body is non-null here, because ok requires body?.head to match a non-null
                    // string. The adapter is replaced even for an empty list, so no stale rows
                    // remain.
                    if (ok) setAdapter(body!!)
                }, { error ->
                    requireView().findViewById<ProgressRelativeLayout>(R.id.progressActivity).showContent()
                    // On error only the loading state ends; the no-data view and any earlier list
                    // keep their previous state.
                    Log.d(TAG, "Error:: ${error.message}")
                }))
        })
    }

    private fun getDeletefamily(keyid: String) {
        UpdateUI(Runnable {
            Service.callretrofit.getDeletefamily(userid, keyid, language)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
                    Log.d(TAG, "getDeletefamily:: $response")
                    // This uses the same success rule as the list call: an HTTP success plus
                    // errorflag "N" or errorcode "0".
                    if (response.isSuccessful && (response.body()?.head?.errorflag == "N" || response.body()?.head?.errorcode == "0")) {
                        val dialog = Dialog(requireContext(), R.style.DialogCustomTheme)
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                        dialog.setContentView(R.layout.dialog_one_button)
                        dialog.setCancelable(false)
                        dialog.findViewById<TextView>(R.id.textDialogEdit).text = getString(R.string.dialog_submit)
                        // Only textDialogEdit carries the message, so the second text line of the
                        // layout is hidden.
                        dialog.findViewById<TextView>(R.id.textDialog).visibility = View.GONE
                        // The dialog is not cancelable, so this button is the only way to close
                        // it.
                        dialog.findViewById<Button>(R.id.btnSubmit).setOnClickListener { dialog.dismiss() }
                        dialog.show()
                        // The list reloads at once, while the confirmation dialog is still open,
                        // so the deleted row disappears behind it.
                        getFamilylist()
                    } else {
                        // A refused delete is only logged: the user sees no message and the list
                        // is not reloaded.
                        Log.d(TAG, "Errorcode::\t\n${response.body()?.head?.errorcode} \t\n${response.body()?.head?.errordesc}")
                    }
                }, { error -> Log.d(TAG, "Error:: ${error.message}") })
        })
    }

    /**
     * Called only with a list answer that passed the success check. Each call builds a new layout
     * manager and a new adapter.
     */
    internal fun setAdapter(familylist: Familylist) {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.rc_employee_data_education_screen)
        recyclerView.layoutManager = LinearLayoutManager(context)
        // The callback receives an action text and the member's keyid and ignores its third
        // argument. Any text other than the three below does nothing.
        recyclerView.adapter = EmployeeDataFamilyNewAdapter(requireContext(), familylist) { text, keyid, _ ->
            when (text) {
                "verifyFamily" -> IntentFragment(SelfServiceVerifyFamilyScreen.newInstance(keyid))
                "editFamily" -> IntentFragment(SelfServiceEditFamilyScreen.newInstance(keyid))
                "deleteFamily" -> showDialogDelete(keyid)
            }
        }
    }

    /**
     * Two-button confirmation before deleting the family member identified by keyid.
     */
    private fun showDialogDelete(keyid: String) {
        val dialog = Dialog(requireContext(), R.style.DialogCustomTheme)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_two_button)
        // Back presses and outside taps are ignored, so the user must choose Cancel or Submit.
        dialog.setCancelable(false)
        dialog.findViewById<TextView>(R.id.textDialogEdit).text = getString(R.string.self_deletefamily_data)
        dialog.findViewById<TextView>(R.id.textDialog).visibility = View.GONE
        dialog.findViewById<Button>(R.id.btnCancel).setOnClickListener { dialog.dismiss() }
        // The delete request is started first and the dialog closes right away; the result arrives
        // later on the main thread.
        dialog.findViewById<Button>(R.id.btnSubmit).setOnClickListener {
            getDeletefamily(keyid)
            dialog.dismiss()
        }
        dialog.show()
    }

    companion object {
        fun newInstance(obid: String?, login: Login): EmployeeDataFamilynewScreen {
            val fragment = EmployeeDataFamilynewScreen()
            val args = Bundle()
            args.putString(MessageProperties.pass, obid)
            // This is the value onViewCreated reads back with getParcelable("login").
            args.putParcelable("login", login)
            fragment.arguments = args
            return fragment
        }
    }
}
