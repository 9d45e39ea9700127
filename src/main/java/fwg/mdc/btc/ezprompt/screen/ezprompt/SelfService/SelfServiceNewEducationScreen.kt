/*
 * Shows an entry screen for a new education record: it inflates a layout, wires the toolbar back
 * and next buttons, loads the school list (from the Stash cache when present) and the education
 * data, then fills a RecyclerView through SelfServiceNewEducationAdapter. The adapter's callback
 * writes each chosen value into a matching *Submit field, and the next button checks five of those
 * fields before opening SelfServiceSubmitEmpinfoScreen with all of them. Calls must run in order:
 * onCreateView sets rootview, then onViewCreated runs initToolbar before initInstance, because
 * initInstance puts a listener on rcNext, which initToolbar assigns. With no cached list, the
 * education request waits for the school list; with a cached list, both requests start together
 * and the fresh list only replaces the cache.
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

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cyrozo.KeyboardUtil
import com.cyrozo.ScreenUnit
import com.fxn.stash.Stash
import com.vlonjatg.progressactivity.ProgressConstraintLayout

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.adapter.ezprompt.SelfServiceNewEducationAdapter
import fwg.mdc.btc.ezprompt.extension.dialogValidate
import fwg.mdc.btc.ezprompt.extension.getLanguage
import fwg.mdc.btc.ezprompt.extension.hideKeyboard
import fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Schoollist.Schoollist
import fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Schoollist.SchoollistItem
import fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Neweducation.Body
import fwg.mdc.btc.ezprompt.service.Service

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SelfServiceNewEducationScreen : ScreenUnit() {

    private lateinit var rootview: View
    private var titleToolbar: TextView? = null
    private lateinit var rcAdd: View
    private lateinit var rcNext: View
    private lateinit var selfServiceNewEducationAdapter: SelfServiceNewEducationAdapter

    private var keyid: String? = null
    var userid: String? = null
    var language: String? = null
    /**
     * Declared as a val set to null, so the cached-list path in initInstance always sends null as
     * records to getNeweducation.
     */
    private val records: String? = null
    /**
     * The *Submit fields hold the user's current choices as reported by the adapter callback in
     * setAdapter, and every one of them is passed on in submitSelfServiceSubmitEmpinfoScreen.
     */
    private var levelSubmit: String? = null
    private var degreeSubmit: String? = null
    private var schoolSubmit: String? = null
    private var countrySubmit: String? = null
    private var yearOfAddSubmit: String? = null
    private var yearOfgraduSubmit: String? = null
    private var StateSubmit: String? = null
    private var avgSubmit: String? = null
    private var majorSubmit: String? = null
    private var keyidSubmit: String? = null
    private var marrySubmit: String? = null
    private var NINSubmit: String? = null
    private var bloodSubmit: String? = null
    private var militarySubmit: String? = null
    /**
     * Holds the whole school list response, read from and written to Stash under the key
     * "schoollist".
     */
    private var schoollist: Schoollist? = null
    private var schoollistNew: List<SchoollistItem>? = null
    /**
     * Holds the schoolname of each item in schoollistNew, in the same order.
     */
    private var schoolNew: List<String>? = null
    /**
     * Set from the journalid in the getNeweducation response, or null when the response has none.
     */
    private var journalidSubmit: String? = null
    val TAG = "SelfServiceNewEducationScreen"
    companion object {
        /**
         * Creates the screen with an empty arguments Bundle, since no arguments are read.
         */
        fun newInstance(): SelfServiceNewEducationScreen {
            val screen = SelfServiceNewEducationScreen()
            screen.arguments = Bundle()
            return screen
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setFrangment(TAG, rootview)
        KeyboardUtil.hideKeyboardOnTuchScreen(rootview, activityMain as Activity)

        if (rootview != null) {
            initToolbar(rootview!!)
            initInstance(rootview!!)
        }


    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The inflated layout must contain every id that later code looks up and uses without a
        // null check, such as tvToolbar, llToolbarBackLeft, llToolbarNext, progressActivity and
        // rcSelfServiceEditData.
        rootview = inflater.inflate(R.layout.screen_selfservice_edit_empinfo, container, false)
        return rootview
    }

    private fun initToolbar(rootview: View){
        titleToolbar = rootview.findViewById(R.id.tvToolbar)
        titleToolbar!!.text = resources.getString(R.string.module_empl_self_edu)

        val llToolbarBackLeft: View = rootview.findViewById(R.id.llToolbarBackLeft)
        rcNext = rootview.findViewById(R.id.llToolbarNext)
        rcAdd = rootview.findViewById(R.id.llToolbarAddRigth)
        val iconrefresh: ImageView = rootview.findViewById(R.id.iconrefresh)
        // The next button is made visible here and gets its click listener in initInstance.
        rcNext!!.visibility = View.VISIBLE
        // Back hides the keyboard first, then leaves the screen through goback(false).
        llToolbarBackLeft.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                hideKeyboard(this@SelfServiceNewEducationScreen)
                goback(false)
            }
        })
    }

    private fun initInstance(rootview: View){
        // The user id may be null if nothing is stored under this key, and it is passed on to both
        // requests as is.
        userid = Stash.getString("USER_ID_SharedPreferences")
        language = getLanguage()
        (view!!.findViewById<View>(R.id.progressActivity) as ProgressConstraintLayout).showLoading()
        // The loading state shown above stays until a request path calls showContent.
        schoollist = Stash.getObject("schoollist", Schoollist::class.java)
        if (schoollist != null){
            // Use the cached school list right away, then refresh the cache in the background
            schoollistNew = schoollist?.body?.schoollist
            // Each item and its schoolname are read with !!, so a cached list containing a null
            // item or name throws here.
            schoolNew = schoollist?.body?.schoollist!!.map { it!!.schoolname!! }.toList()
            loadgetNeweducation(userid, records, language,schoollistNew, schoolNew)
            // With statusUpdate true, the school list response only refreshes the cache and does
            // not load the education data a second time.
            loadgetSchoollist("","","1000000",userid, getLanguage(), true )

        }else{
            // With no cached list, statusUpdate false makes the school list response go on to load
            // the education data.
            loadgetSchoollist("","","1000000",userid, getLanguage(), false )

        }
        rcNext!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                hideKeyboard(this@SelfServiceNewEducationScreen)
                // Fields are checked in order: level, degree, school, year of admission, year of
                // graduation. The first one that is null or empty stops the check and shows
                // data_required_field followed by that field's label. For example, with level and
                // degree set but school null, the dialog names self_education_school. Major and
                // average grade are not required.
                if (!levelSubmit.equals("") && levelSubmit != null) {
                    if (!degreeSubmit.equals("") && degreeSubmit != null) {
                        if (!schoolSubmit.equals("") && schoolSubmit != null) {
                            if (!yearOfAddSubmit.equals("") && yearOfAddSubmit != null) {
                                if (!yearOfgraduSubmit.equals("") && yearOfgraduSubmit != null) {
                                    submitSelfServiceSubmitEmpinfoScreen()
                                }else{
                                    dialogValidate(getContext()!!.getString(R.string.data_required_field)+" "+getContext()!!.getString(R.string.self_education_Year_of_graduation))
                                }
                            }else{
                                dialogValidate(getContext()!!.getString(R.string.data_required_field)+" "+getContext()!!.getString(R.string.self_education_year_of_admission))
                            }
                        }else{
                            dialogValidate(getContext()!!.getString(R.string.data_required_field)+" "+getContext()!!.getString(R.string.self_education_school))
                        }
                    }else{
                        dialogValidate(getContext()!!.getString(R.string.data_required_field)+" "+getContext()!!.getString(R.string.self_education_degree))
                    }
                }else{
                    dialogValidate(getContext()!!.getString(R.string.data_required_field)+" "+getContext()!!.getString(R.string.self_education_level))
                }
            }
        })
    }

    private fun submitSelfServiceSubmitEmpinfoScreen(){
        // The source name "SelfServiceNewEducationScreen" and two empty strings follow the fifteen
        // values gathered on this screen.
        IntentFragment(SelfServiceSubmitEmpinfoScreen.newInstance(journalidSubmit, levelSubmit, degreeSubmit, majorSubmit, schoolSubmit, countrySubmit, StateSubmit, avgSubmit, yearOfAddSubmit, yearOfgraduSubmit, keyidSubmit, marrySubmit, NINSubmit, bloodSubmit, militarySubmit, "SelfServiceNewEducationScreen", "",""))
    }

    private fun loadgetNeweducation(userid: String?,records: String?, language: String?,schoollistNew: List<SchoollistItem>?,schoolNew: List<String>?){
        UpdateUI(Runnable {

            // The request runs on the io scheduler, and its result is handled on the Android main
            // thread, so views can be touched in the callbacks.
            Service.getCallretrofit().getNeweducation(userid, records, language)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response ->
                        Log.d(TAG, "loadgetNeweducation:: $response")
                        if (response.isSuccessful) {
                            // errorflag "N" or errorcode "0" means the request succeeded
                            if (response.body()?.head?.errorflag?.equals("N") == true || response.body()?.head?.errorcode?.equals("0") == true) {
                                // A missing journalid is stored as null.
                                journalidSubmit = response.body()?.body?.journalid?.toString()

                                // Uses the school lists passed in as arguments, not the fields, so
                                // the newly fetched lists reach the adapter when called from
                                // loadgetSchoollist.
                                setAdapter(context, response.body()?.body, schoollistNew, schoolNew)
                                (view?.findViewById<View>(R.id.progressActivity) as? ProgressConstraintLayout)?.showContent()
                                Log.d(TAG, "Success::\t\n" + "body " + response.body() + "  \t\n" + "message " + response.message())
                            }else if (response.body()?.head?.errorflag?.equals("Y") == true || response.body()?.head?.errorcode?.equals("0") != true) {
                                dialogValidate(response.body()?.head?.errordesc.toString())
                                Log.d(TAG, "Errorcode::\t\n" + response.body()?.head?.errorcode + " \t\n" + response.body()?.head?.errordesc)
                            }else{
                                Log.d(TAG, "Fail:: \t\n$response \t\nbody ${response.body()} \t\nmessage ${response.message()}")
                            }
                        }else{
                            // Non-2xx responses are logged, the loading state is cleared and a
                            // message is shown.
                            (view?.findViewById<View>(R.id.progressActivity) as? ProgressConstraintLayout)?.showContent()
                            // The dialog is shown only while the fragment still has a view.
                            if (view != null) dialogValidate(response.message())
                            Log.e(TAG, response.errorBody()?.string())
                        }

                    }, { e ->
                        (view?.findViewById<View>(R.id.progressActivity) as? ProgressConstraintLayout)?.showContent()
                        if (view != null) dialogValidate(e.message.toString())
                        Log.d(TAG, "Error:: ${e.message}")
                    })

        })
    }

    /**
     * Fetches the school list with the given filters. statusUpdate chooses whether the response
     * only updates the cache (true) or also triggers loadgetNeweducation (false).
     */
    private fun loadgetSchoollist(schoolid: String?,province: String?, records: String?,userid: String?,language: String?, statusUpdate: Boolean){
        Service.getCallretrofit().getSchoollist(schoolid, province, records, userid, language)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    Log.d(TAG, "loadgetSchoollist:: $response")
                    if (response.isSuccessful) {
                        // errorflag "N" or errorcode "0" means the request succeeded
                        if (response.body()?.head?.errorflag?.equals("N") == true || response.body()?.head?.errorcode?.equals("0") == true) {
                            val schoollistNew = response.body()?.body?.schoollist
                            // Every item and its schoolname are read with !!, so a missing list, a
                            // null item or a null name throws inside the success callback.
                            val schoolNew: List<String> = schoollistNew!!.map { it!!.schoolname!! }
                            if (statusUpdate){
                                // The response replaces the field and the cache on both branches,
                                // so the next screen opened reuses this list.
                                schoollist = response.body()
                                Stash.put("schoollist", schoollist)
                            }else{
                                schoollist = response.body()
                                Stash.put("schoollist", schoollist)
                                // In this path records is the value this method received. From
                                // initInstance that is "1000000", so the call becomes
                                // loadgetNeweducation(userid, "1000000", language, ...), unlike
                                // the cached path, which passes null.
                                loadgetNeweducation(userid, records, language,schoollistNew, schoolNew)
                            }

                            Log.d(TAG, "Success::\t\n" + "body " + response.body() + "  \t\n" + "message " + response.message())
                        }else if (response.body()?.head?.errorflag?.equals("Y") == true || response.body()?.head?.errorcode?.equals("0") != true) {
                            dialogValidate(response.body()?.head?.errordesc.toString())
                            Log.d(TAG, "Errorcode::\t\n" + response.body()?.head?.errorcode + " \t\n" + response.body()?.head?.errordesc)
                        }else{
                            Log.d(TAG, "Fail:: \t\n$response \t\nbody ${response.body()} \t\nmessage ${response.message()}")
                        }
                    }else{
                        // A non-2xx response is only logged here. This path does not clear the
                        // loading state or show a dialog.
                        Log.e(TAG, response.errorBody()?.string())
                    }

                }
                , { e ->
                    (view?.findViewById<View>(R.id.progressActivity) as? ProgressConstraintLayout)?.showContent()

                    Log.d(TAG, "Error:: ${e.message}")
                })
    }
    /**
     * Builds a vertical list and attaches a new adapter. The callback gets (key, name, data) and
     * matches name against fixed strings that must match the adapter's exactly, spelling included.
     * A name with no matching branch is ignored.
     */
    internal fun setAdapter(context: Context?, body: Body?,schoollistNew: List<SchoollistItem>?,schoolNew: List<String>?) {
        UpdateUI(Runnable {
            val fm = getFragmentManager()
            val layoutManager = LinearLayoutManager(context)
            layoutManager.orientation = LinearLayoutManager.VERTICAL

            requireView().findViewById<RecyclerView>(R.id.rcSelfServiceEditData)?.layoutManager = layoutManager
            requireView().findViewById<RecyclerView>(R.id.rcSelfServiceEditData)?.hasFixedSize()
            // context and the fragment manager are read with !!, so this throws if the fragment is
            // no longer attached.
            selfServiceNewEducationAdapter = SelfServiceNewEducationAdapter(context!!, fm!!, body, schoollistNew, schoolNew) { key, name, data ->
                when (name) {
                    "Enducation Level" -> {
                        levelSubmit = data

                    }

                    "loadgetSchoollist" -> {
                        // Here key is a list position. It is parsed with Integer.parseInt, which
                        // throws on a non-numeric key.
                        selfServiceNewEducationAdapter.notifyItemChanged(Integer.parseInt(key))
                    }
                    "Degree" -> {
                        degreeSubmit = data

                    }

                    "Major" -> {
                        majorSubmit = data

                    }

                    "School" -> {
                        schoolSubmit = data

                    }

                    "Average Grade" -> {
                        avgSubmit = data

                    }

                    "Year of gradulation" -> {
                        yearOfgraduSubmit = data

                    }

                    "Year of addmission" -> {
                        yearOfAddSubmit = data

                    }

                }

            }
            // The adapter is attached only after the property is assigned, so the callback's
            // reference to selfServiceNewEducationAdapter is initialized before any row can
            // trigger it.
            requireView().findViewById<RecyclerView>(R.id.rcSelfServiceEditData).adapter = selfServiceNewEducationAdapter

        })
    }

}
