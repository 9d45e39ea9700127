/*
 * Loads the new-family form data for the user ID kept in Stash and shows it in a RecyclerView
 * through SelfServiceNewFamilyAdapter. The adapter reports each edited field back by its label,
 * and the screen keeps those values in its own string fields. Tapping Next checks eight required
 * fields in a fixed order and shows a dialog for the first missing one. When all eight are
 * present, it opens SelfServiceSubmitEmpinfoScreen with the collected values and the journalid
 * from the load response. Any running load is disposed when the view is destroyed.
 */
package fwg.mdc.btc.ezprompt.screen.ezprompt.SelfService

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cyrozo.KeyboardUtil
import com.cyrozo.ScreenUnit
import com.fxn.stash.Stash

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.adapter.ezprompt.SelfServiceNewFamilyAdapter
import fwg.mdc.btc.ezprompt.extension.dialogValidate
import fwg.mdc.btc.ezprompt.extension.hideKeyboard
import fwg.mdc.btc.ezprompt.extension.language
import fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Newfamily.Body
import fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Newfamily.Newfamily
import fwg.mdc.btc.ezprompt.service.Service

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import retrofit2.Response

class SelfServiceNewFamilyScreen : ScreenUnit() {
    private var titleToolbar: TextView? = null
    private lateinit var rootview: View
    private lateinit var rcNext: View
    private lateinit var rcAdd: View
    internal val TAG = "SelfServiceNewFamilyScreen"
    private var keyid: String? = null
    /**
     * The form values start as null. The adapter callback in setAdapter writes nine of them by
     * label, journalidSubmitFM comes from the load response, and all of them are read as they
     * stand when Next is tapped.
     */
    private var FNTSubmitFM: String? = null
    private var LNTSubmitFM: String? = null
    private var FNESubmitFM: String? = null
    private var LNESubmitFM: String? = null
    private var DateFM: String? = null
    private var NINSubmitFM: String? = null
    private var phoneSubmitFM: String? = null
    private var relateSubmitFM: String? = null
    private var emeConSubmitFM: String? = null
    private var raceSubmitFM: String? = null
    private var religionSubmitFM: String? = null
    private var marrySubmitFM: String? = null
    private var bloodSubmitFM: String? = null
    private var keyidfamilySubmitFM: String? = null
    private var journalidSubmitFM: String? = null
    /**
     * Holds the load subscription so onDestroyView can cancel a request that is still running.
     */
    private var newfamilyDisposable: Disposable? = null

    /**
     * Assigned only in setAdapter, so it exists only after a successful load.
     */
    private lateinit var selfServiceNewFamilyAdapter: SelfServiceNewFamilyAdapter

    /**
     * Depends on onCreateView having set rootview. initToolbar must run before initInstance,
     * because it assigns the lateinit rcNext that initInstance attaches its click listener to;
     * reading rcNext earlier would throw UninitializedPropertyAccessException.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setFrangment(TAG, rootview)

        KeyboardUtil.hideKeyboardOnTuchScreen(rootview, activityMain as Activity)

        if (rootview != null) {
            arguments?.let {
            }
            initToolbar(rootview)
            initInstance(rootview)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is inflated with attachToRoot false because the fragment machinery adds it to
        // the container itself.
        rootview = inflater.inflate(R.layout.screen_selfservice_edit_empinfo, container, false)
        return rootview
    }

    override fun onDestroyView() {
        // Disposing first stops a late response from reaching setAdapter and its view lookups
        // after the view is gone.
        newfamilyDisposable?.dispose()
        super.onDestroyView()
    }

    private fun initToolbar(rootview: View) {
        titleToolbar = rootview.findViewById(R.id.tvTitleToolbar)
        titleToolbar!!.text = resources.getString(R.string.module_empl_self_family)
        val rcBack = rootview.findViewById<View>(R.id.llToolbarBack)
        rcNext = rootview.findViewById<View>(R.id.llToolbarNext)
        rcAdd = rootview.findViewById<View>(R.id.llToolbarAddRigth)
        val imvAdd = rootview.findViewById<ImageView>(R.id.imvAddtoolbar)
        // Only the Next button is made visible here; the add button and its icon are looked up but
        // keep their layout visibility.
        rcNext.visibility = View.VISIBLE

        // The keyboard is hidden before leaving so it does not stay open over the previous screen.
        rcBack.setOnClickListener {
            hideKeyboard(this)
            goback(false)
        }
    }

    private fun initInstance(rootview: View) {
        // The load starts as soon as the screen is set up, using the stored user ID and the
        // current language.
        loadgetNewfamily(Stash.getString("USER_ID_SharedPreferences"), language)
        rcNext.setOnClickListener {
            hideKeyboard(this)
            // Kotlin's equals on a null String returns false, so a null value passes the first
            // test and fails the != null test; null and "" both count as missing. Fields are
            // checked as relationship, Thai first name, Thai last name, English first name,
            // English last name, birth date, national ID, then phone, and only the first missing
            // one is reported. For example, with relationship set and the Thai first name empty,
            // the dialog names the Thai first name.
            if (!relateSubmitFM.equals("") && relateSubmitFM != null) {
                if (!FNTSubmitFM.equals("") && FNTSubmitFM != null) {
                    if (!LNTSubmitFM.equals("") && LNTSubmitFM != null) {
                        if (!FNESubmitFM.equals("") && FNESubmitFM != null) {
                            if (!LNESubmitFM.equals("") && LNESubmitFM != null) {
                                if (!DateFM.equals("") && DateFM != null) {
                                    if (!NINSubmitFM.equals("") && NINSubmitFM != null) {
                                        if (!phoneSubmitFM.equals("") && phoneSubmitFM != null) {
                                            submitSelfServiceSubmitEmpinfoScreen()
                                        } else {
                                            // Each message is the required-field text, a space,
                                            // then the label of the missing field.
                                            dialogValidate(context!!.getString(R.string.data_required_field) + " " + context!!.getString(R.string.data_phone))
                                        }
                                    } else {
                                        dialogValidate(context!!.getString(R.string.data_required_field) + " " + context!!.getString(R.string.data_national_identification_number))
                                    }
                                } else {
                                    dialogValidate(context!!.getString(R.string.data_required_field) + " " + context!!.getString(R.string.data_birth))
                                }
                            } else {
                                dialogValidate(context!!.getString(R.string.data_required_field) + " " + context!!.getString(R.string.data_name_l_e))
                            }
                        } else {
                            dialogValidate(context!!.getString(R.string.data_required_field) + " " + context!!.getString(R.string.data_name_f_e))
                        }
                    } else {
                        dialogValidate(context!!.getString(R.string.data_required_field) + " " + context!!.getString(R.string.data_name_l_t))
                    }
                } else {
                    dialogValidate(context!!.getString(R.string.data_required_field) + " " + context!!.getString(R.string.data_name_f_t))
                }
            } else {
                dialogValidate(context!!.getString(R.string.data_required_field) + " " + context!!.getString(R.string.data_relationship))
            }

        }
    }

    private fun submitSelfServiceSubmitEmpinfoScreen() {
        // The arguments are positional, so their order must match the parameter list of
        // SelfServiceSubmitEmpinfoScreen.newInstance. This screen's own name is passed as a string
        // after the field values.
        IntentFragment(SelfServiceSubmitEmpinfoScreen.newInstance(
                journalidSubmitFM,
                relateSubmitFM,
                FNTSubmitFM,
                LNTSubmitFM,
                FNESubmitFM,
                LNESubmitFM,
                DateFM,
                NINSubmitFM,
                phoneSubmitFM,
                emeConSubmitFM,
                raceSubmitFM,
                religionSubmitFM,
                marrySubmitFM,
                bloodSubmitFM,
                keyidfamilySubmitFM,
                "SelfServiceNewFamilyScreen",
                "",""
        ))
    }


    /**
     * The request runs on the IO scheduler and its result is handled on the main thread, where
     * dialogs and views can be touched.
     */
    private fun loadgetNewfamily(user_id: String, lang: String?) {
        UpdateUI(Runnable {
            newfamilyDisposable = Service.callretrofit.getNewfamily(user_id,lang)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer { it1: Response<Newfamily> ->
                        Log.d(TAG, "loadgetNewfamily:: $it1")
                        // isSuccessful is true only for HTTP status codes from 200 to 299.
                        if(it1.isSuccessful){
                            // errorflag "N" or errorcode "0" marks a successful result
                            if(it1.body()?.head?.errorflag.equals("N")||it1.body()?.head?.errorcode.equals("0")){
                                // A missing journalid is stored as null.
                                journalidSubmitFM  = it1.body()?.body?.journalid?.toString()
                                setAdapter(context,it1.body()?.body)
                                Log.d(TAG, "Success::\t\nbody " + it1.body() + "  \t\nmessage " + it1.message())
                            }else if(it1.body()?.head?.errorflag.equals("Y")||!(it1.body()?.head?.errorcode).equals("0")) {

                                var errodecs = it1.body()?.head?.errordesc
                                dialogValidate(errodecs.toString())
                                Log.d(TAG, "Errorcode::\t\n" + it1.body()?.head?.errorcode + " \t\n" + it1.body()?.head?.errordesc)
                            }else{
                                Log.d(TAG, "Fail:: \t\n" + it1 + " \t\nbody " + it1.body() + " \t\nmessage " + it1.message())
                            }
                        }else{
                            // A non-2xx response is logged and its status message shown in a dialog.
                            Log.e(TAG, it1.errorBody()?.string())
                            dialogValidate(it1.message())

                        }

                    }, Consumer<Throwable> { t: Throwable ->
                        Log.d(TAG, "Error:: " + t.message)
                        // Falls back to the throwable's toString when it has no message, so the
                        // dialog never receives null.
                        dialogValidate(t.message ?: t.toString())
                    })
        })
    }


    internal fun setAdapter(context: Context?, data: Body?){
        // The fragment manager is passed to the adapter and asserted non-null there.
        var fm: FragmentManager? = fragmentManager

        var rvMenu: RecyclerView
        var layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        // The view still exists here: leaving the screen disposes the request in onDestroyView.
        rvMenu = view!!.findViewById(R.id.rcSelfServiceEditData)
        rvMenu.layoutManager = layoutManager
        view!!.findViewById<RecyclerView>(R.id.rcSelfServiceEditData).hasFixedSize()

        // The callback matches name against fixed English labels. Names that match no label and
        // the position argument are ignored. A null value clears the field, which then fails
        // validation on the next Next tap.
        selfServiceNewFamilyAdapter = SelfServiceNewFamilyAdapter(context!!, fm!!, data) { position: String, name: String, value: String? ->
            when (name) {
                "Date of Birth" -> {
                    DateFM = value
                }
                "First Name (Thai)" -> {
                    FNTSubmitFM = value
                }
                "Last Name (Thai)" -> {
                    LNTSubmitFM = value
                }
                "First Name (English)" -> {
                    FNESubmitFM = value
                }
                "Last Name (English)" -> {
                    LNESubmitFM = value
                }
                "National Identification Number" -> {
                    NINSubmitFM = value
                }
                "Phone Number" -> {
                    phoneSubmitFM = value
                }
                "Emergency Contact" -> {
                    emeConSubmitFM = value
                }
                "Relationship" -> {
                    relateSubmitFM = value
                }
            }
        }
        // The adapter is set last, after the layout manager, so the list lays out vertically from
        // its first bind.
        rvMenu = view!!.findViewById(R.id.rcSelfServiceEditData)
        rvMenu.adapter = selfServiceNewFamilyAdapter
    }



    companion object {
        /**
         * Supplies an empty Bundle; onViewCreated reads nothing from the arguments.
         */
        fun newInstance() =
                SelfServiceNewFamilyScreen().apply {
                    arguments = Bundle()
                }
    }


}
