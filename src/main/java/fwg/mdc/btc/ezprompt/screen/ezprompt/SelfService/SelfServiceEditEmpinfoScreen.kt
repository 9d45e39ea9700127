/*
 * Loads an employee's personal data for editing, checks that every required field is filled, and
 * passes the values to a submit screen. Once the view exists, the toolbar is wired first. Then the
 * current data is fetched for the stored user id and language through a Retrofit call, with
 * results delivered on the main thread. A successful response fills fourteen form fields plus a
 * journal id, then builds a RecyclerView adapter whose row callback overwrites those same fields
 * as the user edits. Pressing next checks the fields in a fixed order and reports the first empty
 * one; only when all fourteen hold text does it open the submit screen with them.
 */
package fwg.mdc.btc.ezprompt.screen.ezprompt.SelfService

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.cyrozo.KeyboardUtil
import com.cyrozo.ScreenUnit
import com.fxn.stash.Stash

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.adapter.ezprompt.SelfServiceEditEmpinfoAdapter
import fwg.mdc.btc.ezprompt.extension.dialogValidate
import fwg.mdc.btc.ezprompt.extension.getLanguage
import fwg.mdc.btc.ezprompt.extension.hideKeyboard
import fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Editempinfo.Body
import fwg.mdc.btc.ezprompt.service.Service

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.screen_selfservice_edit_empinfo.view.*

class SelfServiceEditEmpinfoScreen : ScreenUnit() {
    // Used as the log tag, as the tag passed to setFrangment, and as the caller tag handed to the
    // submit screen.
    val TAG = "SelfServiceEditEmpinfoScreen"
    private lateinit var titleToolbar : TextView
    private lateinit var rcNext: View
    private lateinit var rcAdd: View
    private lateinit var rootview: View
    private lateinit var selfServiceEditEmpinfoAdapter: SelfServiceEditEmpinfoAdapter
    // Journal id from the loaded response; it is forwarded to the submit screen but is not among
    // the required-field checks, so it can still be null there.
    private var  journalidSubmit : String? = null
    // This and the fields down to militarySubmit hold the form's current values. They are set from
    // the response in loadgetEditempinfo, replaced by the adapter callback in setAdapter, and read
    // by the next-button check and by submitSelfServiceSubmitEmpinfoScreen.
    private var  titleSubmit  : String? = null
    private var  FNTSubmit  : String? = null
    private var  LNTSubmit  : String? = null
    private var  FNESubmit  : String? = null
    private var   LNESubmit : String? = null
    private var  Date  : String? = null
    private var  genderSubmit   : String? = null
    private var  nationSubmit   : String? = null
    private var  raceSubmit   : String? = null
    private var  religionSubmit  : String? = null
    private var  marrySubmit   : String? = null
    private var  NINSubmit   : String? = null
    private var  bloodSubmit : String? = null
    private var  militarySubmit : String? = null
    // Holds the load subscription so onDestroyView can cancel it.
    private var loadDisposable: Disposable? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setFrangment(TAG, rootview!!)
        KeyboardUtil.hideKeyboardOnTuchScreen(rootview, activityMain)
        if (rootview != null) {
            // initToolbar must run before initInstance, because it assigns rcNext, the lateinit
            // view that initInstance attaches the next handler to; in the other order the first
            // access would throw UninitializedPropertyAccessException.
            initToolbar(rootview)
            initInstance(rootview)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Kept in a field because onViewCreated hands this same view to setFrangment, the keyboard
        // helper and both setup methods.
        rootview = inflater.inflate(R.layout.screen_selfservice_edit_empinfo, container, false)
        return rootview
    }
    private fun initToolbar(rootview: View) {
        titleToolbar = rootview.findViewById(R.id.tvToolbarTitle2);
        titleToolbar.text = resources.getString(R.string.module_empl_self_emp)
        val rcCancel = rootview.findViewById<View>(R.id.llToolbarRightImg1)
        rcNext = rootview.findViewById(R.id.llToolbarRightImg2)
        rcAdd = rootview.findViewById(R.id.llToolbarAddRigth)
        val rcAddImg1: ImageView = rootview.findViewById(R.id.ImgToolbarItem_right_fram)
        // The next button is only made visible here; its click handler is attached in
        // initInstance.
        rcNext.visibility = View.VISIBLE
        // Cancel leaves the screen without submitting; the keyboard is hidden first so it does not
        // stay open over the previous screen.
        rcCancel.setOnClickListener {
            hideKeyboard(this@SelfServiceEditEmpinfoScreen)
            this@SelfServiceEditEmpinfoScreen.goback(false)
        }
    }

    private fun initInstance(rootview: View) {
        val userid = Stash.getString("USER_ID_SharedPreferences")
        val langCode = getLanguage()
        // The load starts before the next handler is set, but the fields stay null until the
        // response arrives, so pressing next that early reports the title as missing.
        loadgetEditempinfo(userid, langCode)
        rcNext.setOnClickListener() {
            hideKeyboard(this@SelfServiceEditEmpinfoScreen)
            // Fields are checked in form order and only the first empty or null one is reported.
            // Calling equals on a null String? returns false, so the explicit null check is what
            // rejects a missing value. Example: title and both Thai names set but the English
            // first name empty gives a dialog naming data_name_f_e.
            if (!titleSubmit.equals("") && titleSubmit != null) {
                if (!FNTSubmit.equals("") && FNTSubmit != null) {
                    if (!LNTSubmit.equals("") && LNTSubmit != null) {
                        if (!FNESubmit.equals("") && FNESubmit != null) {
                            if (!LNESubmit.equals("") && LNESubmit != null) {
                                if (!Date.equals("") && Date != null) {
                                    if (!genderSubmit.equals("") && genderSubmit != null) {
                                        if (!nationSubmit.equals("") && nationSubmit != null) {
                                            if (!raceSubmit.equals("") && raceSubmit != null) {
                                                if (!religionSubmit.equals("") && religionSubmit != null) {
                                                    if (!marrySubmit.equals("") && marrySubmit != null) {
                                                        if (!NINSubmit.equals("") && NINSubmit != null) {
                                                            if (!bloodSubmit.equals("") && bloodSubmit != null) {
                                                                if (!militarySubmit.equals("") && militarySubmit != null) {
                                                                    // Reached only when all fourteen fields are non-null
                                                                    // and non-empty.
                                                                    this@SelfServiceEditEmpinfoScreen.submitSelfServiceSubmitEmpinfoScreen()
                                                                } else {
                                                                    dialogValidate("${context!!.getString(R.string.data_required_field)} ${context!!.getString(R.string.data_military_status)}")

                                                                }
                                                            } else {
                                                                dialogValidate("${context!!.getString(R.string.data_required_field)} ${context!!.getString(R.string.data_blood_type)}")
                                                            }
                                                        } else {
                                                            dialogValidate("${context!!.getString(R.string.data_required_field)} ${context!!.getString(R.string.data_national_identification_number)}")
                                                        }
                                                    } else {
                                                        dialogValidate("${context!!.getString(R.string.data_required_field)} ${context!!.getString(R.string.data_marital_status)}")
                                                    }
                                                } else {
                                                    dialogValidate("${context!!.getString(R.string.data_required_field)} ${context!!.getString(R.string.data_religion)}")
                                                }
                                            } else {
                                                dialogValidate("${context!!.getString(R.string.data_required_field)} ${context!!.getString(R.string.data_race)}")
                                            }
                                        } else {
                                            dialogValidate("${context!!.getString(R.string.data_required_field)} ${context!!.getString(R.string.data_nationality)}")
                                        }
                                    } else {
                                        dialogValidate("${context!!.getString(R.string.data_required_field)} ${context!!.getString(R.string.data_gender)}")
                                    }
                                } else {
                                    dialogValidate("${context!!.getString(R.string.data_required_field)} ${context!!.getString(R.string.data_birth)}")
                                }
                            } else {
                                dialogValidate("${context!!.getString(R.string.data_required_field)} ${context!!.getString(R.string.data_name_l_e)}")
                            }
                        } else {
                            dialogValidate("${context!!.getString(R.string.data_required_field)} ${context!!.getString(R.string.data_name_f_e)}")
                        }
                    } else {
                        dialogValidate("${context!!.getString(R.string.data_required_field)} ${context!!.getString(R.string.data_name_l_t)}")
                    }
                } else {
                    dialogValidate("${context!!.getString(R.string.data_required_field)} ${context!!.getString(R.string.data_name_f_t)}")
                }
            } else {
                dialogValidate("${context!!.getString(R.string.data_required_field)} ${context!!.getString(R.string.data_title)}")
            }
        }
    }

    // Opens the submit screen through IntentFragment with the journal id, the fourteen field
    // values in form order, this screen's TAG and two empty strings, all in the positional order
    // newInstance takes them.
    private fun submitSelfServiceSubmitEmpinfoScreen() {
        this@SelfServiceEditEmpinfoScreen.IntentFragment(SelfServiceSubmitEmpinfoScreen.newInstance(
            journalidSubmit,
            titleSubmit,
            FNTSubmit,
            LNTSubmit,
            FNESubmit,
            LNESubmit,
            Date,
            genderSubmit,
            nationSubmit,
            raceSubmit,
            religionSubmit,
            marrySubmit,
            NINSubmit,
            bloodSubmit,
            militarySubmit,
            this@SelfServiceEditEmpinfoScreen.TAG,
            "",
            ""
        ))
    }

    // Fetches the user's current data and, on success, fills the form fields and builds the list.
    // The request runs on the IO scheduler and results arrive on the main thread, so the fields
    // and views are updated there. The subscription is started inside the Runnable given to
    // UpdateUI.
    private fun loadgetEditempinfo(userid: String, langCode: String) {
        UpdateUI(Runnable {
            loadDisposable = Service.getCallretrofit().getEditempinfo(userid,langCode)!!
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( Consumer {
                    Log.d(TAG, "loadgetEditempinfo:: $it")
                    // A non-2xx HTTP status skips the errorflag checks; the error body is logged
                    // and the status message is shown.
                    if(it.isSuccessful) {
                        // The response counts as successful when errorflag is "N" or errorcode is "0"
                        if(!it.body()?.head?.errorflag.equals("N") && !it.body()?.head?.errorcode.equals("0")) {
                            if(!it.body()?.head?.errorflag.equals("Y") && it.body()?.head?.errorcode.equals("0")) {
                                Log.d(TAG, "Fail:: \t\n$it \t\nbody ${it.body()} \t\nmessage ${it.message()}")
                            } else {
                                // Shows the server's error description. Example: errorflag "Y"
                                // with errorcode "1" makes both outer tests true and lands here,
                                // as does a missing body, since equals on null is false. toString
                                // gives the dialog a String even when the description is absent.
                                dialogValidate(it.body()?.head?.errordesc.toString())
                                Log.d(TAG, "Errorcode::\t\n${it.body()?.head?.errorcode} \t\n${it.body()?.head?.errordesc}")
                            }
                        } else {
                            // A missing value is stored as null, so such a field fails the
                            // required-field checks in initInstance.
                            journalidSubmit = it.body()?.body?.journalid?.toString()
                            // Without generalinfo the fields keep their previous values (null on a
                            // first load), but the adapter is still built from the body.
                            if(it.body()?.body?.generalinfo != null) {
                                titleSubmit = it.body()?.body?.generalinfo?.titlecode?.toString()
                                FNTSubmit = it.body()?.body?.generalinfo?.usertname?.toString()
                                LNTSubmit = it.body()?.body?.generalinfo?.usertsurname?.toString()
                                FNESubmit = it.body()?.body?.generalinfo?.userename?.toString()
                                LNESubmit = it.body()?.body?.generalinfo?.useresurname?.toString()
                                Date = it.body()?.body?.generalinfo?.birthday?.toString()
                                genderSubmit = it.body()?.body?.generalinfo?.gender?.toString()
                                nationSubmit = it.body()?.body?.generalinfo?.nationcode?.toString()
                                raceSubmit = it.body()?.body?.generalinfo?.racecode?.toString()
                                religionSubmit = it.body()?.body?.generalinfo?.religioncode?.toString()
                                marrySubmit = it.body()?.body?.generalinfo?.marrycode?.toString()
                                NINSubmit = it.body()?.body?.generalinfo?.cardid?.toString()
                                bloodSubmit = it.body()?.body?.generalinfo?.bloodtype?.toString()
                                militarySubmit = it.body()?.body?.generalinfo?.militarystatus?.toString()
                            }
                            // Runs after the fields are filled, so the list and the screen's
                            // fields start from the same response.
                            setAdapter(context, it.body()?.body)

                            Log.d(TAG, "Success::\t\nbody ${it.body()}  \t\nmessage ${it.message()}")
                    }

                    }else{
                        Log.e(TAG, it.errorBody()?.string())
                        dialogValidate(it.message())
                    }
                },Consumer {error->
                    Log.d(TAG, "Error:: ${error.message}")
                    // A throwable without a message falls back to its toString, so the dialog
                    // still names the exception type.
                    dialogValidate(error.message ?: error.toString())
                })
        })
    }

    override fun onDestroyView() {
        // Cancels a load still in flight so its success path, which reaches setAdapter and
        // dereferences view!!, cannot run after the view is gone.
        loadDisposable?.dispose()
        super.onDestroyView()
    }

    // Attaches a vertical list adapter built from the response body. Its callback is the only path
    // by which edits in the rows reach the screen's fields, and so the values that validation and
    // submit see.
    fun setAdapter(context: Context?,body: Body?){
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = (LinearLayoutManager.VERTICAL)
        view!!.rcSelfServiceEditData.layoutManager = layoutManager
        view!!.rcSelfServiceEditData.hasFixedSize()
        // Requires a non-null context and fragmentManager at this point; the adapter receives the
        // raw body for display, while the callback below keeps this screen's fields in step.
        selfServiceEditEmpinfoAdapter = SelfServiceEditEmpinfoAdapter(context!!,fragmentManager!!,body){

                // Each row reports its position with (old text, new text), or (picked id, "code") for
                // a list row; the position names the field below.
                position,old,new ->
            val name = listOf("title", "First Name (Thai)", "Last Name (Thai)", "First Name (English)", "Last Name (English)", "Date of Birth", "gender",
                "nation", "race", "religion", "marry", "National Identification Number", "blood", "military")[position.toInt()]
            // A list row sends "code" as its second value, so the picked id in old is stored; a
            // text row stores the new text. Example: position 6 with ("2", "code") sets
            // genderSubmit to "2"; position 1 with ("", "abc") sets FNTSubmit to "abc". A position
            // outside 0..13 throws IndexOutOfBoundsException in the lookup above.
            val data = if (new == "code") old else new
            // Labels are matched by exact text, so an entry renamed in the list above without
            // renaming its branch here falls into the empty else and that row's edits are dropped.
            when(name) {
                "title" -> { titleSubmit = data }
                "First Name (Thai)" -> { FNTSubmit = data }
                "Last Name (Thai)" -> { LNTSubmit = data }
                "First Name (English)" -> { FNESubmit = data }
                "Last Name (English)" -> { LNESubmit = data }
                "Date of Birth" -> { Date = data }
                "gender" -> { genderSubmit = data }
                "nation" -> { nationSubmit = data }
                "race" -> { raceSubmit = data }
                "religion" -> { religionSubmit = data }
                "marry" -> { marrySubmit = data }
                "National Identification Number" -> { NINSubmit = data }
                "blood" -> { bloodSubmit = data }
                "military" -> { militarySubmit = data }
                else -> {
                }
            }

        }
        // Assigning a new adapter replaces any earlier one, so a repeated load rebuilds the list
        // from the latest body.
        view!!.rcSelfServiceEditData.adapter = selfServiceEditEmpinfoAdapter
    }

    companion object {
        /**
         * Creates the screen with an empty arguments bundle; everything it shows comes from the
         * network load, not from arguments.
         */
        fun newInstance(): SelfServiceEditEmpinfoScreen {
            return SelfServiceEditEmpinfoScreen().apply {
                arguments = Bundle().apply {
                }
            }
        }
    }
}
