/*
 * Shows a list of education records fetched for one key and lets the user confirm rows as
 * verified. newInstance stores the key in the arguments; onCreateView inflates the root view, and
 * onViewCreated then reads the key, sets up the toolbar and starts loading. loadgetEducation
 * fetches the records with the user id and language and hands the body to setAdapter, whose row
 * callback opens a confirmation dialog. Confirming stores the row's holder in verifyHolder and
 * calls loadgetverifyeducation, which marks that holder verified through the adapter when the
 * server reports success.
 */
package fwg.mdc.btc.ezprompt.screen.ezprompt.SelfService

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cyrozo.KeyboardUtil
import com.cyrozo.ScreenUnit
import com.fxn.stash.Stash

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.adapter.ezprompt.SelfServiceVerifyEducationAdapter
import fwg.mdc.btc.ezprompt.extension.dialogValidate
import fwg.mdc.btc.ezprompt.extension.getLanguage
import fwg.mdc.btc.ezprompt.extension.hideKeyboard
import fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Education.Body
import fwg.mdc.btc.ezprompt.service.Service

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class SelfServiceVerifyEducationScreen : ScreenUnit() {
    companion object {
        /**
         * The key goes through the arguments bundle, not a field, so it is still there when the
         * framework recreates the screen, since arguments are restored with it.
         */
        fun newInstance(keyid: String): SelfServiceVerifyEducationScreen {
            var screen = SelfServiceVerifyEducationScreen()
            val bundle = Bundle()
            bundle.putString("keyid", keyid)
            screen.arguments = bundle
            return screen
        }
    }

    /**
     * Used as the log tag and as the name given to setFrangment.
     */
    internal val TAG = "SelfServiceVerifyEducationScreen"
    private lateinit var rootview: View
    /**
     * Key from the arguments, used only for the initial list request; null when no arguments were
     * set.
     */
    private var keyid: String? = null
    private var userid: String? = null
    private var language: String? = null

    private lateinit var rcNext: View
    private var titleToolbar: TextView? = null
    private lateinit var rcAdd: View

    private lateinit var selfServiceVerifyEducationAdapter: SelfServiceVerifyEducationAdapter
    /**
     * Row awaiting a verify response. Only one is held: each confirmed dialog replaces it, and it
     * stays set after the response.
     */
    private var verifyHolder: SelfServiceVerifyEducationAdapter.ViewHolder? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setFrangment(TAG, rootview)
        KeyboardUtil.hideKeyboardOnTuchScreen(rootview, activityMain)
        if (rootview != null) {
            // getString returns null if the key is absent, leaving keyid null for the list
            // request.
            if (arguments != null) keyid = arguments?.getString("keyid")
            initToolbar(rootview)
            // keyid must be read before this call, because initInstance passes it straight to the
            // list request.
            initInstance(rootview)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // rootview is lateinit and onViewCreated reads it, so it must be assigned here;
        // onCreateView always runs before onViewCreated.
        rootview = inflater.inflate(R.layout.screen_selfservice_edit_empinfo, container, false)
        return rootview
    }

    private fun initToolbar(rootview: View) {
        titleToolbar = rootview?.findViewById<View>(R.id.tvToolbarTextLeft) as TextView
        titleToolbar!!.setText(getResources().getString(R.string.module_empl_self_edu))
        var rcBack = rootview?.findViewById<View>(R.id.rlToolbarBackground) as View
        rcNext = rootview?.findViewById<View>(R.id.llToolbarRightButtonAndImage) as View
        rcAdd = rootview?.findViewById<View>(R.id.llToolbarAddRigth) as View
        var toolbarbtn = rootview?.findViewById<View>(R.id.tvToolbarRightTextButton) as TextView
        var ivTimeAdd = rootview?.findViewById<View>(R.id.ivTimeAdd) as ImageView
        var ivToolbarRightTextButton = rootview?.findViewById<View>(R.id.ivToolbarRightTextButton) as ImageView

        // Only the back control gets a listener; the right button group and the add icon are
        // hidden.
        rcNext.visibility = View.GONE
        ivTimeAdd?.visibility = View.GONE

        rcBack.setOnClickListener {
            hideKeyboard()
            goback(false)
        }
    }

    private fun initInstance(rootview: View) {
        // Kept in a field because the verify request reuses it later, so verifying depends on this
        // having run first.
        userid = Stash.getString("USER_ID_SharedPreferences")
        language = getLanguage()
        loadgetEducation(userid, keyid, language)
    }

    private fun loadgetEducation(userid: String?, keyid: String?, language: String?) {
        UpdateUI(Runnable {
            // The call runs on an IO thread and delivers results on the main thread, so both
            // consumers can update views and show dialogs directly.
            Service.getCallretrofit().getEducation(userid, keyid, language)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer { response ->
                        Log.d(TAG, "loadgetEducation:: " + response)
                        // A non-2xx response and a thrown error leave the list empty and show a
                        // message.
                        if (response.isSuccessful) {
                            // errorflag "N" or errorcode "0" means the request succeeded
                            if (response.body()?.head?.errorflag.equals("N") || response.body()?.head?.errorcode.equals("0")) {
                                // The checks use String?.equals, which is false when a head field
                                // is null. With errorflag "Y" and errorcode "0", the first test is
                                // still true through the errorcode, so the list is shown.
                                setAdapter(context, response?.body()?.body)
                                Log.d(TAG, "Success::\t\n"
                                    + "body " + response.body() + "  \t\n"
                                    + "message " + response.message())
                            } else if (response.body()?.head?.errorflag.equals("Y") || !response.body()?.head?.errorcode.equals("0")) {
                                // With no head in the body, the earlier checks are false and this
                                // branch runs, so the HTTP message is shown instead.
                                dialogValidate(response.body()?.head?.errordesc ?: response.message())
                                Log.d(TAG, "Errorcode::\t\n" + response?.body()?.head?.errorcode + " \t\n" + response?.body()?.head?.errordesc)
                            } else {
                                Log.d(TAG, "Fail:: " + " \t\n" + response + " \t\n" +
                                        "body " + response.body() + " \t\n" + "message " + response.message())
                            }
                        } else {
                            // string() reads the error body stream, which can be consumed only
                            // once.
                            Log.e(TAG, response.errorBody()?.string())
                            // The response can arrive after the view is destroyed; this check
                            // keeps the dialog from opening then.
                            if (getView() != null) dialogValidate(response.code().toString() + " " + response.message())
                        }

                    }, Consumer { throwable ->
                        Log.d(TAG, "Error:: " + throwable.message)
                        // Falls back to toString() when the throwable has no message, so the
                        // dialog never gets null.
                        if (getView() != null) dialogValidate(throwable.message ?: throwable.toString())
                    })
        })
    }

    private fun loadgetverifyeducation(userid: String?, keyid: String?, language: String?) {
        UpdateUI(Runnable {
            // keyid here is the row's key passed from the dialog, not the screen's keyid field,
            // which this parameter shadows.
            Service.getCallretrofit().getverifyeducation(userid, keyid, language)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer { response ->
                        Log.d(TAG, "loadgetverifyeducation:: " + response)
                        // On success the pending row from the dialog is marked verified through
                        // adapter.verify.
                        if (response.isSuccessful) {
                            // errorflag "N" or errorcode "0" means the request succeeded
                            if (response.body()?.head?.errorflag.equals("N") || response.body()?.head?.errorcode.equals("0")) {
                                // The let skips the update if no holder was stored; the row
                                // changes only through the adapter's verify.
                                verifyHolder?.let { selfServiceVerifyEducationAdapter.verify(it) }
                                Log.d(TAG, "Success::\t\n"
                                        + "body " + response.body() + "  \t\n"
                                        + "message " + response.message())
                            } else if (response.body()?.head?.errorflag.equals("Y") || !response.body()?.head?.errorcode.equals("0")) {
                                dialogValidate(response.body()?.head?.errordesc.toString())
                                Log.d(TAG, "Errorcode::\t\n" + response?.body()?.head?.errorcode + " \t\n" + response?.body()?.head?.errordesc)
                            } else {
                                Log.d(TAG, "Fail:: " + " \t\n" + response + " \t\n" +
                                        "body " + response.body() + " \t\n" + "message " + response.message())
                            }
                        } else {
                            // A non-2xx response is only logged; the row stays unverified and no
                            // dialog is shown.
                            Log.e(TAG, response.errorBody()?.string())
                        }

                    }, Consumer { throwable ->
                        Log.d(TAG, "Error:: " + throwable.message)
                    })
        })
    }

    /**
     * Does nothing once the screen's view is gone, because getView() and context are forced non-null.
     */
    internal fun setAdapter(context: Context?, body: Body?) {
        if (getView() == null) return
        var layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        val rvEducation = getView()!!.findViewById<RecyclerView>(R.id.rcSelfServiceEditData)
        rvEducation.layoutManager = layoutManager
        getView()!!.findViewById<RecyclerView>(R.id.rcSelfServiceEditData).hasFixedSize()
        // The adapter takes the whole body. Its callback passes the click name, position, row key
        // and holder, and any name other than ClickEmpVerifyempEducation is ignored.
        selfServiceVerifyEducationAdapter = SelfServiceVerifyEducationAdapter(context!!, body) { name, position, keyid, holder ->
            when (name) {
                "ClickEmpVerifyempEducation" -> showDialogVerifyEmp(name, position, keyid, holder)
            }

        }
        val rvVerifyEmp = getView()!!.findViewById<RecyclerView>(R.id.rcSelfServiceEditData)

        // Each call assigns a new adapter, which replaces the previous list and its rows.
        rvVerifyEmp.adapter = selfServiceVerifyEducationAdapter
    }

    private fun showDialogVerifyEmp(name: String?, position: Int, keyid: String?, holder: SelfServiceVerifyEducationAdapter.ViewHolder) {
        // context!! requires the screen to be attached; the only caller is the row callback, which
        // fires while the list is shown.
        var dialog = Dialog(context!!, R.style.DialogCustomTheme)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.setContentView(R.layout.fwg_dialog_two_button)
        // Back presses and outside touches do not close it; only the two buttons do.
        dialog?.setCancelable(false)
        var btnLeft = dialog?.findViewById<View>(R.id.btnDialogRegisBfPasswordLeftButton) as Button
        var btnRight = dialog?.findViewById<View>(R.id.btnDialogRegisBfPasswordRightButton) as Button

        var dialogTxtTitle = dialog?.findViewById<View>(R.id.tvDialogServiceRegisBfPasswordTextTitle) as TextView
        var dialogTxtDescription = dialog?.findViewById<View>(R.id.tvDialogServiceRegisBfPasswordTextDescription) as TextView

        dialog?.show()
        dialogTxtTitle.setText(getString(R.string.self_confirm_personal_data))
        // Only the title is shown; the description view is hidden.
        dialogTxtDescription.visibility = View.GONE

        // The left button closes the dialog without any request.
        btnLeft?.setOnClickListener { dialog?.dismiss() }
        // The dialog closes right after the request starts, before its result is known.
        btnRight?.setOnClickListener {
            when (name) {
                "ClickEmpVerifyempEducation" -> {
                    // Stored before the request so the success consumer knows which row to mark.
                    verifyHolder = holder
                    loadgetverifyeducation(userid, keyid, language)
                    Log.e(TAG, "ClickEmpVerifyempEducation")
                }
            }
            // The holder is marked verified only when the verify request succeeds.
            dialog?.dismiss() }
    }
}
