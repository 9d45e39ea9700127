/*
 * Shows one family member's record for editing and forwards the edited values to
 * SelfServiceSubmitEmpinfoScreen. When the view is created, the fragment requests the record
 * through Retrofit with RxJava, using the stored user id, the keyid argument and the language. On
 * success it copies the values into its nullable fields and builds a RecyclerView adapter, whose
 * callback writes each edit back into the matching field. The Next button checks the required
 * fields in a fixed order and only then opens the submit screen. The request is disposed in
 * onDestroyView so that its callbacks do not reach a destroyed view.
 */
package fwg.mdc.btc.ezprompt.screen.ezprompt.SelfService

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cyrozo.KeyboardUtil
import com.cyrozo.ScreenUnit
import com.fxn.stash.Stash

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.adapter.ezprompt.SelfServiceEditFamilyAdapter
import fwg.mdc.btc.ezprompt.extension.dialogValidate
import fwg.mdc.btc.ezprompt.extension.getLanguage
import fwg.mdc.btc.ezprompt.extension.hideKeyboard
import fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Editfamily.Body
import fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Editfamily.Editfamily
import fwg.mdc.btc.ezprompt.service.Service

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import retrofit2.Response

class SelfServiceEditFamilyScreen : ScreenUnit() {
    /**
     * Used as the log tag and for setFrangment, and passed on to the submit screen as its last
     * named value.
     */
    internal val TAG = "SelfServiceEditFamilyScreen"
    private lateinit var titleToolbar: TextView
    private lateinit var rcNext: View
    private lateinit var rcAdd: View
    private lateinit var rootview: View
    private lateinit var selfServiceEditFamilyAdapter: SelfServiceEditFamilyAdapter
    /**
     * Read from the fragment arguments under "keyid". It stays null if the fragment was built
     * without arguments, and the null is then sent in the request.
     */
    private var keyid: String? = null

    /**
     * These fields hold the current values of the record. They are null until the response fills
     * them, the adapter callback then overwrites them, and the Next handler reads them.
     */
    internal var NINSubmit: String? = null
    internal var relateSubmit: String? = null
    internal var FNTSubmit: String? = null
    internal var LNTSubmit: String? = null
    internal var FNESubmit: String? = null
    internal var LNESubmit: String? = null
    internal var Date: String? = null
    internal var phoneSubmit: String? = null
    internal var emeConSubmit: String? = null

    private var raceSubmit : String? = null
    private var religionSubmit : String? = null
    private var marrySubmit : String? = null
    private var bloodSubmit : String? = null
    /**
     * Taken from the response body rather than from the rows, so the user cannot edit them; they
     * are forwarded unchanged to the submit screen.
     */
    internal var journalidSubmit: String? = null
    internal var keyidfamilySubmit: String? = null
    /**
     * Kept so that onDestroyView can cancel an unfinished request.
     */
    private var editFamilyDisposable: Disposable? = null


    companion object {

        /**
         * The "keyid" key must match the one read in onViewCreated.
         */
        fun newInstance(keyid: String): SelfServiceEditFamilyScreen {
            val fragment = SelfServiceEditFamilyScreen()
            val args = Bundle()
            args.putString("keyid", keyid)
            fragment.setArguments(args)
            return fragment
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        rootview = inflater.inflate(R.layout.screen_selfservice_edit_empinfo, container, false)

        return rootview
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setFrangment(TAG, rootview)
        // The Activity cast throws if activityMain is not an Activity.
        KeyboardUtil.hideKeyboardOnTuchScreen(rootview, activityMain as Activity)

        if (rootview != null) {

            arguments?.let {
                keyid = arguments?.getString("keyid")
            }

            // initToolbar must run first, because the Next listener in initInstance uses the
            // lateinit rcNext that initToolbar assigns.
            initToolbar(rootview)
            initInstance(rootview)

        }


    }

    override fun onDestroyView() {
        // Without this, a response arriving after the view is gone would call setAdapter, and
        // requireView() would throw.
        editFamilyDisposable?.dispose()
        super.onDestroyView()
    }

    private fun initToolbar(rootview: View) {
        titleToolbar = rootview.findViewById<View>(R.id.txtToolbarTitle) as TextView
        titleToolbar.setText(resources.getString(R.string.module_empl_self_family))
        val rcBack = rootview.findViewById<View>(R.id.llToolbarBack)
        rcNext = rootview.findViewById<View>(R.id.llToolbarNext)

        rcAdd = rootview.findViewById<View>(R.id.llToolbarAddRigth)
        val imAdd = rootview.findViewById<ImageView>(R.id.imToolbarAddRigth)

        // The Next button is made visible here because it triggers validation and submission.
        rcNext.visibility = View.VISIBLE

        rcBack!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                hideKeyboard()
                goback(false)

            }
        })

    }

    private fun initInstance(rootview: View) {
        // May be null if nothing was stored under this key; the value goes straight into the
        // request.
        val userid = Stash.getString("USER_ID_SharedPreferences")
        val language = getLanguage()


        // All fields stay null until this response arrives. If the call fails, the error is
        // shown in a dialog.
        loadgetEditfamily(userid, keyid, language)

        // Only the first failing field is reported. For example, if relateSubmit is "x" and
        // FNTSubmit is "", the dialog asks only for the Thai first name. Before the response
        // arrives, every field is null, so the relationship message appears.
        rcNext!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                hideKeyboard()
                when {
                    // On a null value, equals("") is false, so the == null test is what catches a
                    // missing value. The emergency contact is not checked.
                    relateSubmit.equals("") || (relateSubmit == null) -> dialogValidate("${StringBuilder().append(context!!.getString(R.string.data_required_field)).append(" ").append(context!!.getString(R.string.data_relationship))}")
                    FNTSubmit.equals("") || (FNTSubmit == null) -> dialogValidate("${StringBuilder().append(context!!.getString(R.string.data_required_field)).append(" ").append(context!!.getString(R.string.data_name_f_t))}")
                    LNTSubmit.equals("") || (LNTSubmit == null) -> dialogValidate("${StringBuilder().append(context!!.getString(R.string.data_required_field)).append(" ").append(context!!.getString(R.string.data_name_l_t))}")
                    FNESubmit.equals("") || (FNESubmit == null) -> dialogValidate("${StringBuilder().append(context!!.getString(R.string.data_required_field)).append(" ").append(context!!.getString(R.string.data_name_f_e))}")
                    LNESubmit.equals("") || (LNESubmit == null) -> dialogValidate("${StringBuilder().append(context!!.getString(R.string.data_required_field)).append(" ").append(context!!.getString(R.string.data_name_l_e))}")
                    Date.equals("") || (Date == null) -> dialogValidate("${StringBuilder().append(context!!.getString(R.string.data_required_field)).append(" ").append(context!!.getString(R.string.data_birth))}")
                    NINSubmit.equals("") || (NINSubmit == null) -> dialogValidate("${StringBuilder().append(context!!.getString(R.string.data_required_field)).append(" ").append(context!!.getString(R.string.data_national_identification_number))}")
                    phoneSubmit.equals("") || (phoneSubmit == null) -> dialogValidate("${StringBuilder().append(context!!.getString(R.string.data_required_field)).append(" ").append(context!!.getString(R.string.data_phone))}")
                    else -> submitSelfServiceSubmitEmpinfoScreen()

                }
            }
        })
    }

    private fun submitSelfServiceSubmitEmpinfoScreen() {
        // The final two arguments are always empty strings here.
        IntentFragment(SelfServiceSubmitEmpinfoScreen.newInstance(journalidSubmit,
                relateSubmit,
                FNTSubmit,
                LNTSubmit,
                FNESubmit,
                LNESubmit,
                Date,
                NINSubmit,
                phoneSubmit,
                emeConSubmit,
                raceSubmit,
                religionSubmit,
                marrySubmit,
                bloodSubmit,
                keyidfamilySubmit,
                TAG,
                "",
                ""))
    }

    @SuppressLint("CheckResult")
    private fun loadgetEditfamily(userid: String?, keyid: String?, language: String?) {

        UpdateUI(object : Runnable {
            override fun run() {
                // Because the call returns Response<Editfamily>, HTTP error statuses arrive in the
                // first consumer with isSuccessful false. Network and parsing failures reach the
                // second consumer instead.
                editFamilyDisposable = Service.getCallretrofit().getEditfamily(userid, keyid, language)
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer { response: Response<Editfamily> ->
                            Log.d(TAG, "loadgetEditfamily:: $response")
                            // A server-side failure can still come back as a successful HTTP
                            // response, so the head flags are checked after this test.
                            if (response.isSuccessful) {
                                // Data is shown when the flag is "N" or the code is "0"; otherwise the error is reported
                                if (!(response.body()?.head?.errorflag.equals("N")) &&
                                        !(response.body()?.head?.errorcode.equals("0"))) {
                                    if (!(response.body()?.head?.errorflag.equals("Y")) &&
                                            response.body()?.head?.errorcode.equals("0")) {
                                        Log.d(TAG, "Fail:: ${"\t\n"}$response ${"\t\n"}body ${response.body()} ${"\t\n"}message ${response.message()}")
                                    }else{
                                        dialogValidate("${response.body()?.head?.errordesc}")
                                        Log.d(TAG, "Errorcode::${"\t\n"}${response.body()?.head?.errorcode} ${"\t\n"}${response.body()?.head?.errordesc}")
                                    }

                                } else {
                                    // A missing journalid or keyid is kept as Kotlin null.
                                    journalidSubmit = response.body()?.body?.journalid?.toString()
                                    // Stored for forwarding only; nothing on this screen displays
                                    // them.
                                    keyidfamilySubmit = response.body()?.body?.keyid?.toString()
                                    // If familyinfo is absent, the fields keep their previous
                                    // values, which are null on the first load, and the adapter is
                                    // still built from the body.
                                    if (response.body()?.body?.familyinfo != null) {

                                        // A missing value stays null, so the null checks in the
                                        // Next handler catch it.
                                        relateSubmit = response.body()!!.body.familyinfo.relateid?.toString()
                                        FNTSubmit = response.body()!!.body.familyinfo.nameth?.toString()
                                        LNTSubmit = response.body()!!.body.familyinfo.surnameth?.toString()
                                        FNESubmit = response.body()!!.body.familyinfo.nameen?.toString()
                                        LNESubmit = response.body()!!.body.familyinfo.surnameen?.toString()
                                        Date = response.body()!!.body.familyinfo.birthday?.toString()
                                        NINSubmit = response.body()!!.body.familyinfo.cardid?.toString()
                                        phoneSubmit = response.body()!!.body.familyinfo.mobile?.toString()
                                        emeConSubmit = response.body()!!.body.familyinfo.emergency?.toString()
                                    }


                                    // This runs even when the body is null, in which case the
                                    // adapter receives null.
                                    setAdapter(context, response.body()?.body)
                                    Log.d(TAG, "Success::\t\nbody ${response.body()}  \t\nmessage ${response.message()}")
                                }
                            } else {
                                // Only a log is written; no dialog is shown, and the fields stay
                                // null, so Next later reports the relationship as missing.
                                Log.e(TAG, response.errorBody()?.string())
                            }

                        }, Consumer { e: Throwable ->
                            Log.d(TAG, "Error:: ${e.message}")
                            // The throwable's toString() is used when there is no message, so the
                            // dialog never gets null text.
                            dialogValidate(e.message ?: e.toString())
                        }
                        )
            }
        })

    }

    /**
     * This runs on the main thread because the request observes on AndroidSchedulers.mainThread().
     * Each successful response replaces the layout manager and the adapter.
     */
    internal fun setAdapter(context: Context?, body: Body?) {
        val manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.rcSelfServiceEditData).layoutManager = manager
        requireView().findViewById<RecyclerView>(R.id.rcSelfServiceEditData).hasFixedSize()
        // The callback ignores the positions argument. The !! operators throw if the fragment has
        // no context or fragment manager at this point.
        selfServiceEditFamilyAdapter  = SelfServiceEditFamilyAdapter(context!!, fragmentManager!!, body) { positions: String?, header: String, data: String? ->

            // Stores the edited value in the field matching the row header
            when (header) {
                "Relationship" -> relateSubmit = data
                "First Name (Thai)" -> FNTSubmit = data
                "Last Name (Thai)" -> LNTSubmit = data
                "First Name (English)" -> FNESubmit = data
                "Last Name (English)" -> LNESubmit = data
                "Date of Birth" -> Date = data
                "National Identification Number" -> NINSubmit = data
                "Phone Number" -> phoneSubmit = data
                "Emergency Contact" -> emeConSubmit = data

            }

        }
        // Setting the adapter last means the list appears only once the callback wiring above is
        // in place.
        requireView().findViewById<RecyclerView>(R.id.rcSelfServiceEditData).adapter = selfServiceEditFamilyAdapter

    }

}
