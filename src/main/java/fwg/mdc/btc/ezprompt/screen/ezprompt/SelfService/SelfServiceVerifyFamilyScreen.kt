/*
 * Loads the family records tied to a key and lists them, letting the user verify each row after
 * confirming in a dialog. The key comes from the fragment arguments built by newInstance, the user
 * id from Stash and the language from getLanguage. onViewCreated sets up the toolbar before
 * initInstance, because initInstance uses toolbar views that initToolbar looks up, and
 * initInstance then starts the family request. A usable family reply builds
 * SelfServiceVerifyFamilyAdapter, whose row callback opens the confirmation dialog; confirming
 * stores the row in pendingVerifyHolder and sends the verify request. Both requests run on the IO
 * scheduler and deliver on the main thread; server errors go to dialogValidate, and other failures
 * are only logged.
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
import fwg.mdc.btc.ezprompt.adapter.ezprompt.SelfServiceVerifyFamilyAdapter
import fwg.mdc.btc.ezprompt.extension.dialogValidate
import fwg.mdc.btc.ezprompt.extension.getLanguage
import fwg.mdc.btc.ezprompt.extension.hideKeyboard
import fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Family.Family
import fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.HeadBody.HeadBody
import fwg.mdc.btc.ezprompt.service.Service

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import retrofit2.Response

/**
 * The request callbacks share the views, ids and pending row held here, all of which are filled in
 * during onCreateView and onViewCreated.
 */
class SelfServiceVerifyFamilyScreen : ScreenUnit() {

    /**
     * Assigned in onCreateView; as a lateinit, reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var rootview : View
    private var titleToolbar: TextView? = null
    /**
     * Looked up and hidden in initToolbar; initInstance later attaches its click handler, so
     * initToolbar must run first.
     */
    private lateinit var rcNext: View
    private lateinit var rcAdd: View
    private var userid: String? = null
    /**
     * Screen-level key from the arguments; the verify request uses the row's own key instead,
     * passed in through showDialogVerifyEmp.
     */
    private var keyid: String? = null
    private var language: String? = null
    private lateinit var selfServiceVerifyFamilyAdapter: SelfServiceVerifyFamilyAdapter
    /**
     * Holds the family request subscription so onDestroyView can drop it.
     */
    private val disposables = CompositeDisposable()
    /**
     * Row from the most recent confirmation; a newer confirmation replaces it before its request
     * is sent, and a successful verify reply marks this row.
     */
    private var pendingVerifyHolder: SelfServiceVerifyFamilyAdapter.ViewHolder? = null
    val TAG = "SelfServiceVerifyFamilyScreen"

    companion object {
        /**
         * Stores the key under "keyid", the same name onViewCreated reads back; without it keyid
         * stays null and the next-button handler's keyid!! throws.
         */
        fun newInstance(keyid: String): SelfServiceVerifyFamilyScreen {
            var screen = SelfServiceVerifyFamilyScreen()
            var bundle = Bundle()
            bundle.putString("keyid", keyid)
            screen.setArguments(bundle)
            return screen
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setFrangment(TAG, rootview)
        KeyboardUtil.hideKeyboardOnTuchScreen(rootview, activityMain)
        if (rootview != null) {
            if (arguments != null){
                // Must be read before initInstance, which sends keyid with the family request.
                keyid = arguments?.getString("keyid")
            }
            initToolbar(rootview)
            initInstance(rootview)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passing false leaves attaching the view to the container.
        rootview = inflater.inflate(R.layout.screen_selfservice_edit_empinfo, container, false)
        return rootview
    }

    override fun onDestroyView() {
        // clear disposes the tracked subscription so a late reply cannot reach setAdapter after
        // the view is gone, while leaving the container usable for later adds.
        disposables.clear()
        super.onDestroyView()
    }

    private fun initToolbar(rootview: View) {
        titleToolbar = rootview.findViewById<View>(R.id.titleToolbar) as TextView
        titleToolbar!!.text = resources.getString(R.string.module_empl_self_family)
        val llToolbarBackLeft = rootview.findViewById<View>(R.id.llToolbarBackLeft)
        rcNext = rootview.findViewById<View>(R.id.llToolbarBackRigth)
        val toolbarText = rootview.findViewById<View>(R.id.tvToolbarRightTextButton) as TextView
        rcAdd = rootview.findViewById<View>(R.id.llToolbarAddRigth)
        val iBackLeft = rootview.findViewById<View>(R.id.iBackLeft) as ImageView
        val iBackRight = rootview.findViewById<View>(R.id.iBackRight) as ImageView
        // The back icon is hidden, but its container below still receives the click that calls
        // goback(false).
        rcNext.visibility = View.GONE
        iBackLeft.visibility = View.GONE
        llToolbarBackLeft.setOnClickListener { goback(false) }
    }
    private fun initInstance(rootview: View) {
        // Missing values are not checked here; userid, keyid and language go to the request as
        // they are, nulls included.
        userid = Stash.getString("USER_ID_SharedPreferences")
        language = getLanguage()
        loadgetFamily(userid , keyid , language)
        rcNext.setOnClickListener {
            this@SelfServiceVerifyFamilyScreen.hideKeyboard()
            // Throws NullPointerException if the screen was created without a key.
            IntentFragment(SelfServiceEditFamilyScreen.newInstance(keyid!!))
        }

    }

    /**
     * The subscription is added to disposables, so onDestroyView can cancel it before the reply
     * builds the list.
     */
    private fun loadgetFamily(userid: String?, keyid: String?, language: String?) {
        UpdateUI(Runnable {
            Service.getCallretrofit()?.getFamily(userid, keyid, language)
                ?.subscribeOn(Schedulers.io())
                ?.unsubscribeOn(Schedulers.computation())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({ response: Response<Family> ->
                    Log.d(TAG, "loadgetFamily:: " + response)
                    if (response.isSuccessful) {
                        // Either field alone counts as success, so a head with errorflag "Y" and
                        // errorcode "0" still builds the list.
                        if (response.body()?.head?.errorflag == "N" || response.body()?.head?.errorcode == "0") {
                            setAdapter(context, response.body()?.body)
                            Log.d(TAG, "Success::\t\nbody " + response.body() + "  \t\nmessage " + response.message())
                        } else if (response.body()?.head?.errorflag == "Y" || response.body()?.head?.errorcode != "0") {
                            // If errordesc is null, toString produces the text "null" for the
                            // dialog.
                            dialogValidate(response.body()?.head?.errordesc.toString())
                            Log.d(TAG, "Errorcode::\t\n" + response.body()?.head?.errorcode + " \t\n" + response.body()?.head?.errordesc)
                        } else {
                            Log.d(TAG, "Fail:: \t\n" + response + " \t\nbody " + response.body() + " \t\nmessage " + response.message())
                        }
                    } else {
                        val response_bodyerror = response.errorBody()
                        // Reading the error body with string() consumes it, so it can be read only
                        // once.
                        Log.e(TAG, response_bodyerror?.string())
                    }
                }) { e: Throwable ->
                    Log.d(TAG, "Error:: " + e.message)
                }?.let { disposables.add(it) }
        })
    }

    private fun loadgetverifyfamily(userid: String?, keyid: String?, language: String?) {
        UpdateUI(Runnable {
            Service.getCallretrofit()?.getverifyfamily(userid, keyid, language)
                ?.subscribeOn(Schedulers.io())
                ?.unsubscribeOn(Schedulers.computation())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({ response: Response<HeadBody> ->
                    Log.d(TAG, "loadgetverifyfamily:: " + response)
                    if (response.isSuccessful) {
                        if (response.body()?.head?.errorflag == "N" || response.body()?.head?.errorcode == "0") {
                            // The row is marked through the adapter only on this branch; an error
                            // head shows a dialog and leaves the row unchanged.
                            pendingVerifyHolder?.let { selfServiceVerifyFamilyAdapter.verify(it) }
                            Log.d(TAG, "Success::\t\nbody " + response.body() + "  \t\nmessage " + response.message())
                        } else if (response.body()?.head?.errorflag == "Y" || response.body()?.head?.errorcode != "0") {
                            dialogValidate(response.body()?.head?.errordesc.toString())
                            Log.d(TAG, "Errorcode::\t\n" + response.body()?.head?.errorcode + " \t\n" + response.body()?.head?.errordesc)
                        } else {
                            Log.d(TAG, "Fail:: \t\n" + response + " \t\nbody " + response.body() + " \t\nmessage " + response.message())
                        }
                    } else {
                        val response_bodyerror = response.errorBody()
                        Log.e(TAG, response_bodyerror?.string())
                    }
                }) { e: Throwable ->
                    Log.d(TAG, "Error:: " + e.message)
                }
        })
    }

    /**
     * Each call replaces the adapter, so a repeated family load rebuilds the whole list rather
     * than merging rows.
     */
    fun setAdapter(context: Context?, body: fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Family.Body?) {
        // A null context means the screen is no longer attached, and the reply is then dropped
        // without touching the list.
        if (context == null) return
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL)
        rootview.findViewById<RecyclerView>(R.id.rcSelfServiceEditData).layoutManager = linearLayoutManager
        rootview.findViewById<RecyclerView>(R.id.rcSelfServiceEditData).hasFixedSize()
        // The adapter reports clicks as a string tag with position, row key and holder; only
        // "ClickEmpVerifyempFamily" is acted on, and other tags do nothing.
        selfServiceVerifyFamilyAdapter = SelfServiceVerifyFamilyAdapter(context, body
        ) { str_view: String , i: Int , keyid: String , holder: SelfServiceVerifyFamilyAdapter.ViewHolder  ->
            when (str_view) {
                "ClickEmpVerifyempFamily" -> showDialogVerifyEmp(str_view  , i,keyid,holder)
            }
        }
        rootview.findViewById<RecyclerView>(R.id.rcSelfServiceEditData).adapter = selfServiceVerifyFamilyAdapter
    }
    private fun showDialogVerifyEmp(name: String, position : Int , keyid: String , holder : SelfServiceVerifyFamilyAdapter.ViewHolder) {
        // context!! throws if the screen has been detached by the time a row is clicked.
        val dialog = Dialog(context!!, R.style.DialogCustomTheme)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.fwg_dialog_two_button)
        // The dialog cannot be closed with Back or by tapping outside it, so it closes only
        // through one of its two buttons.
        dialog.setCancelable(false)
        val btOk = dialog.findViewById<View>(R.id.btOk) as Button
        val btCancel = dialog.findViewById<View>(R.id.btCancel) as Button
        val tvDialogDes = dialog.findViewById<View>(R.id.tvDialogDes) as TextView
        val tvDialogTitleDesc = dialog.findViewById<View>(R.id.tvDialogTitleDesc) as TextView
        dialog.show()
        tvDialogDes.text = getString(R.string.self_confirm_personal_data)
        tvDialogTitleDesc.visibility = View.GONE
        btCancel.setOnClickListener { dialog.dismiss() }
        btOk.setOnClickListener {
            when (name) {
                "ClickEmpVerifyempFamily" -> {
                    // The holder must be stored before the request starts, since the success
                    // callback reads pendingVerifyHolder rather than receiving the row.
                    pendingVerifyHolder = holder
                    // Here keyid is the parameter of the clicked row, which shadows the screen's
                    // keyid field.
                    loadgetverifyfamily(userid,keyid,language)
                    Log.e(TAG, "ClickEmpVerifyempFamily")
                }
            }
            // The row is marked as verified only when a successful reply arrives.
            dialog.dismiss()
        }
    }

}
