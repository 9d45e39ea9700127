/*
 * Loads one education record of the signed-in user, lets the user edit it in a list, and passes
 * the edited values to SelfServiceSubmitEmpinfoScreen. onViewCreated reads keyid from the
 * arguments and then runs initToolbar and initInstance. initInstance uses the school list cached
 * in Stash if there is one and loads the record at once, or it fetches the school list first and
 * loads the record from that callback. The record response fills the Submit fields. setAdapter
 * builds the list, and its callback writes each edited value back into those fields. The Next
 * button checks the required fields and then opens the submit screen with them.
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
import com.vlonjatg.progressactivity.ProgressConstraintLayout

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.adapter.ezprompt.SelfServiceEditEducationAdapter
import fwg.mdc.btc.ezprompt.extension.dialogValidate
import fwg.mdc.btc.ezprompt.extension.getLanguage
import fwg.mdc.btc.ezprompt.extension.hideKeyboard
import fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Editeducation.Body
import fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Schoollist.Schoollist
import fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Schoollist.SchoollistItem
import fwg.mdc.btc.ezprompt.service.Service

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SelfServiceEditEducationScreen : ScreenUnit() {

    /**
     * Used both as the tag passed to setFrangment and as the log tag.
     */
    private val TAG = "SelfServiceEditEducationScreen"

    private lateinit var titleToolbar: TextView
    private lateinit var rcNext: View
    private lateinit var rcAdd: View
    private lateinit var rootview: View
    /**
     * Read from Stash in initInstance and sent with both requests.
     */
    var userid: String? = null
    var language: String? = null

    private lateinit var selfServiceEditEducationAdapter: SelfServiceEditEducationAdapter

    /**
     * Nothing in this screen assigns it, so the cached-list path sends null as records.
     */
    private var records: String? = null
    /**
     * The Submit fields are first filled from the loaded record and then overwritten by the
     * adapter callback as the user edits. Their values at the moment Next is tapped are what gets
     * submitted.
     */
    private var levelSubmit: String? = null //level
    private var degreeSubmit: String? = null//degree
    private var majorSubmit: String? = null //major
    private var schoolSubmit: String? = null //schooldid
    private var countrySubmit: String? = null //country
    /**
     * Set together with schoolSubmit and countrySubmit from the school whose id matches the
     * record's schoolid.
     */
    private var StateSubmit: String? = null
    private var avgSubmit: String? = null //avg grade
    private var yearOfAddSubmit: String? = null //year of admission
    private var yearOfgraduSubmit: String? = null //year of Gradulation
    private var journalidSubmit: String? = null //journalid
    private var keyidSubmit: String? = null //key
    /**
     * The marital, NIN, blood and military fields are never set in this screen, so they reach the
     * submit screen as null.
     */
    private var NINSubmit: String? = null
    private var bloodSubmit: String? = null
    private var militarySubmit: String? = null
    private var marrySubmit: String? = null
    /**
     * The id of the record being edited. It comes from the "keyid" argument and is sent to
     * getEditeducation.
     */
    private var keyid: String? = null
    /**
     * The school list as last fetched or cached; loadgetSchoollist replaces it with each fresh
     * response.
     */
    private var schoollist: Schoollist? = null
    /**
     * schoollistNew and schoolNew come from the same list in the same order, so the name at index
     * i belongs to the item at index i.
     */
    private var schoollistNew: List<SchoollistItem?>? = null
    private var schoolNew: List<String?>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The layout is shared with other self-service edit screens, and the views below are
        // looked up by the ids it contains.
        rootview =
            inflater.inflate(R.layout.screen_selfservice_edit_empinfo, container, false)
        return rootview
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setFrangment(TAG, rootview)
        KeyboardUtil.hideKeyboardOnTuchScreen(rootview, activityMain as Activity)

        if (rootview != null) {

            if (arguments != null) {
                // Stays null if the screen was created without newInstance.
                keyid = arguments?.getString("keyid")
            }
            initToolbar(rootview)
            initInstance(rootview)
        }
    }

    companion object {

        /**
         * Keeps keyid in the arguments Bundle rather than in a field, so Android restores it when
         * it recreates the fragment.
         */
        fun newInstance(keyid: String) =
            SelfServiceEditEducationScreen().apply {
                val args = Bundle().apply {
                    putString("keyid", keyid)

                }
                arguments = args
            }
    }

    private fun initToolbar(rootview: View) {
        titleToolbar = rootview.findViewById(R.id.textViewTitle)
        titleToolbar.text = resources.getString(R.string.module_empl_self_edu)

        val llToolbarBackLayout = rootview.findViewById<View>(R.id.llToolbarBackLayout)
        // Only the Next action is made visible; rcAdd is looked up but left as the layout sets it.
        rcNext = rootview.findViewById<View>(R.id.llToolbarNextRigth)
        rcAdd = rootview.findViewById<View>(R.id.llToolbarAddRigth)
        val ivNextRight = rootview.findViewById<ImageView>(R.id.imgViewNextRigth)
        rcNext.visibility = View.VISIBLE

        llToolbarBackLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                hideKeyboard()
                goback(false)

            }
        })

    }

    /**
     * The loading state shown here is cleared by showContent in the request callbacks.
     */
    private fun initInstance(rootview: View) {
        userid = Stash.getString("USER_ID_SharedPreferences")
        language = getLanguage()
        (requireView().findViewById<View>(R.id.progressActivity) as ProgressConstraintLayout).showLoading()

        schoollist = Stash.getObject("schoollist", Schoollist::class.java)

        // With a cached list, the record loads at once, and the list is refreshed in the
        // background with statusUpdate true so that the record is not loaded a second time.
        if (schoollist != null) {
            schoollistNew = schoollist?.body?.schoollist
            // Maps each school item to its name to give the text list shown by the adapter.
            schoolNew = schoollist?.body?.schoollist!!.map { it.schoolname!! }
            loadgetEditeducation(userid, keyid, records, language, schoollistNew, schoolNew)
            // "1000000" is passed through as the records argument of getSchoollist.
            loadgetSchoollist("", "", "1000000", userid, getLanguage(), true)

        } else {
            // With no cache, statusUpdate false makes the school-list callback load the record
            // once the list has arrived.
            loadgetSchoollist("", "", "1000000", userid, getLanguage(), false)

        }

        // Checks run in the order level, degree, school, year of admission, year of graduation.
        // Only the first missing field is reported. Major, grade, country and state are not
        // required.
        rcNext.setOnClickListener {
            hideKeyboard()
            // On a null String?, equals("") returns false, so the == null test covers the case
            // where the field was never set.
            if (levelSubmit.equals("") || levelSubmit == null) {
                dialogValidate(
                    context!!.getString(R.string.data_required_field).toString() + " " +
                            context!!.getString(R.string.self_education_level).toString()
                )
            } else if (degreeSubmit.equals("") || degreeSubmit == null) {
                dialogValidate(
                    context!!.getString(R.string.data_required_field).toString() + " " +
                            context!!.getString(R.string.self_education_degree).toString()
                )
            } else if (schoolSubmit.equals("") || schoolSubmit == null) {
                dialogValidate(
                    context!!.getString(R.string.data_required_field).toString() + " " +
                            context!!.getString(R.string.self_education_school).toString()
                )
            } else if (yearOfAddSubmit.equals("") || yearOfAddSubmit == null) {
                dialogValidate(
                    context!!.getString(R.string.data_required_field).toString() + " " +
                            context!!.getString(R.string.self_education_year_of_admission).toString()
                )
            } else if (yearOfgraduSubmit.equals("") || yearOfgraduSubmit == null) {
                dialogValidate(
                    context!!.getString(R.string.data_required_field).toString() + " " +
                            context!!.getString(R.string.self_education_Year_of_graduation).toString()
                )
            } else {
                // Reached only when all five required values are non-null and non-empty.
                submitSelfServiceSubmitEmpinfoScreen()
            }
        }

    }

    private fun submitSelfServiceSubmitEmpinfoScreen() {
        // Arguments are positional, so their order must match the parameters of
        // SelfServiceSubmitEmpinfoScreen.newInstance. The screen name tells the receiver which
        // screen sent the data.
        IntentFragment(
            SelfServiceSubmitEmpinfoScreen.newInstance(
                journalidSubmit, levelSubmit, degreeSubmit,
                majorSubmit, schoolSubmit, countrySubmit
                , StateSubmit, avgSubmit, yearOfAddSubmit, yearOfgraduSubmit, keyidSubmit,
                marrySubmit, NINSubmit, bloodSubmit, militarySubmit,
                "SelfServiceEditEducationScreen", "", ""
            )
        )

    }


    /**
     * The Disposable returned by subscribe is dropped, and nothing here keeps or disposes it, so
     * the request is not cancelled when the screen goes away.
     */
    @SuppressLint("CheckResult")
    private fun loadgetEditeducation(
        userid: String?, keyid: String?, records: String?, language: String?,
        schoollistNew: List<SchoollistItem?>?,
        schoolNew: List<String?>?
    ) {
        UpdateUI(Runnable {
            // The request runs on the io scheduler, and the results are observed on the main
            // thread so the callbacks can touch views.
            Service.callretrofit.getEditeducation(userid, keyid, records, language)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
                    Log.d(TAG, "loadgetEditeducation:: " + response)
                    if (response.isSuccessful) {

                        // The error path runs when errorflag is not "N" and errorcode is not "0".
                        // For example, flag "Y" with code "E01" shows a dialog, while flag "N" or
                        // code "0" goes on. A missing head counts as an error, and its description
                        // shows as the text "null".
                        if (!(response.body()?.head?.errorflag.equals("N")
                                    || response.body()?.head?.errorcode.equals("0"))
                        ) {
                            if (!response.body()?.head?.errorflag.equals("Y")
                                && response.body()?.head?.errorcode.equals("0")
                            ) {
                                Log.d(
                                    TAG, "Fail:: " + "\t\n" + response +
                                            " \t\n" + "body " + response.body() +
                                            " \t\n" + "message " + response.message()
                                )
                                return@subscribe
                            }
                            dialogValidate(response.body()?.head?.errordesc.toString())
                            Log.d(
                                TAG,
                                "Errorcode::" + "\t\n" + response.body()?.head?.errorcode + " \t\n" + response.body()?.head?.errordesc
                            )
                            return@subscribe
                        }

                        // toString turns a missing journalid into the text "null".
                        journalidSubmit = response.body()?.body?.journalid.toString()
                        // If educateinfo is absent, the Submit fields keep their earlier values,
                        // but the list is still built below.
                        response.body()?.body?.educateinfo?.let { info ->
                            levelSubmit = info.level.toString()
                            degreeSubmit = info.degree.toString()
                            majorSubmit = info.major.toString()

                            response.body()?.body?.schoollist?.forEach {
                                // The school, country and state come from the school list in this
                                // response. If no entry matches, these fields stay as they were.
                                // If several entries match, the last one wins.
                                if (it.schoolid.equals(response.body()?.body?.educateinfo?.schoolid)) {
                                    schoolSubmit = it.schoolid
                                    countrySubmit = it.country
                                    StateSubmit = it.province
                                }
                            }

                            avgSubmit = info.grade.toString()
                            yearOfAddSubmit = info.yearstart.toString()
                            yearOfgraduSubmit = info.yearly.toString()
                            // Taken from the keyid parameter, not the field, though both hold the
                            // same value here.
                            keyidSubmit = keyid.toString()
                        }

                        // Passes the cached or fresh school list that the caller supplied, not the
                        // schoollist from this response.
                        setAdapter(context, response.body()?.body, schoollistNew, schoolNew)
                        (requireView().findViewById<View>(R.id.progressActivity) as ProgressConstraintLayout?)?.showContent()
                        Log.d(
                            TAG,
                            "Success::" + "\t\n" + "body " + response.body() + "  \t\n" + "message " + response.message()
                        )

                    } else {
                        (requireView().findViewById<View>(R.id.progressActivity) as ProgressConstraintLayout?)?.showContent()
                        // An HTTP error only clears the loading state and logs the error body. No
                        // dialog is shown.
                        Log.e(TAG, response?.errorBody()?.string())
                    }
                }, { e ->
                    (requireView().findViewById<View>(R.id.progressActivity) as ProgressConstraintLayout?)?.showContent()
                    Log.d(TAG, "Error:: " + e.message)
                })
        })
    }

    /**
     * statusUpdate is true when the call only refreshes the cache, and false when it must also
     * start the record load.
     */
    @SuppressLint("CheckResult")
    private fun loadgetSchoollist(
        schoolid: String?, province: String?, records: String?, userid: String?,
        language: String?, statusUpdate: Boolean
    ) {
        Service.callretrofit.getSchoollist(schoolid, province, records, userid, language)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
                Log.d(TAG, "loadgetSchoollist:: " + response)
                if (response.isSuccessful) {

                    // Uses the same error rule as loadgetEditeducation. If the request fails, a
                    // first load shows the dialog and never loads the record.
                    if (!(response.body()?.head?.errorflag.equals("N")
                                || response.body()?.head?.errorcode.equals("0"))
                    ) {
                        if (!response.body()?.head?.errorflag.equals("Y")
                            && response.body()?.head?.errorcode.equals("0")
                        ) {
                            Log.d(
                                TAG, "Fail:: " + "\t\n" + response +
                                        " \t\n" + "body " + response.body() +
                                        " \t\n" + "message " + response.message()
                            )
                            return@subscribe
                        }
                        dialogValidate(response.body()?.head?.errordesc.toString())
                        Log.d(
                            TAG,
                            "Errorcode::" + "\t\n" + response.body()?.head?.errorcode + " \t\n" + response.body()?.head?.errordesc
                        )
                        return@subscribe
                    }

                    // These locals shadow the fields and are passed only to the record load below.
                    val schoollistNew = response.body()?.body?.schoollist
                    val schoolNew = response.body()?.body?.schoollist!!.map { it.schoolname!! }

                    // Cache the fresh list; on first load also fetch the education record
                    schoollist = response.body() as Schoollist
                    // Storing the list lets the next visit to this screen load the record without
                    // waiting for the school list.
                    Stash.put("schoollist", schoollist)
                    if (!statusUpdate) {
                        // records here is the "1000000" parameter, not the field, so this path
                        // sends a different records value than the cached path does.
                        loadgetEditeducation(userid, keyid, records, language, schoollistNew, schoolNew)
                    }
                    Log.d(
                        TAG,
                        "Success::" + "\t\n" + "body " + response.body() + "  \t\n" + "message " + response.message()
                    )

                } else {
                    // This branch does not call showContent.
                    Log.e(TAG, response.errorBody()?.string())
                }
            }, { e ->
                (requireView().findViewById<View>(R.id.progressActivity) as ProgressConstraintLayout?)?.showContent()
                Log.d(TAG, "Error:: " + e.message)
            })
    }

    private fun setAdapter(
        context: Context?, body: Body?, schoollistNew: List<SchoollistItem?>?,
        schoolNew: List<String?>?
    ) {
        // The adapter reports edits through its callback as an id, a label and a value. Only the
        // label is used to pick which field to update.
        UpdateUI(Runnable {
            val layoutManager: LinearLayoutManager = LinearLayoutManager(context)

            layoutManager.orientation = LinearLayoutManager.VERTICAL
            val rc = requireView().findViewById<RecyclerView>(R.id.rcSelfServiceEditData)
            rc.layoutManager = layoutManager
            requireView().findViewById<RecyclerView>(R.id.rcSelfServiceEditData).hasFixedSize()
            selfServiceEditEducationAdapter =
                SelfServiceEditEducationAdapter(
                    context!!,
                    fragmentManager!!,
                    body,
                    schoollistNew?.filterNotNull(),
                    schoolNew?.filterNotNull()
                ) { id, name, value ->
                    when (name) {
                        "Enducation Level" -> {
                            levelSubmit = value
                        }
                        "School" -> {
                            schoolSubmit = value
                        }
                        "Year of gradulation" -> {
                            yearOfgraduSubmit = value
                        }
                        "Average Grade" -> {
                            avgSubmit = value
                        }
                        "Major" -> {
                            majorSubmit = value
                        }
                        "Year of addmission" -> {
                            yearOfAddSubmit = value
                        }
                        "Degree" -> {
                            degreeSubmit = value
                        }


                    }
                }

            val rc1 = requireView().findViewById<RecyclerView>(R.id.rcSelfServiceEditData)
            // Setting the adapter is what shows the rows. Each time the record reloads, a new
            // adapter replaces the old one.
            rc1.adapter = selfServiceEditEducationAdapter

        })
    }


}
