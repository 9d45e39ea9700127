/*
 * Shows one section of an employee's record as a vertical list and lets the user open edit screens
 * or confirm the data. newInstance packs a section code and a Body into the fragment arguments.
 * onCreateView inflates the layout, then onViewCreated reads the arguments, and initInstance
 * builds the row list from the Body for that section, finds the RecyclerView and requests employee
 * info. When that request succeeds, setAdapter binds the rows and the returned info, and the
 * adapter reports clicks back by name. A verify click opens a confirmation dialog whose OK stores
 * the tapped row in verifyHolder and sends a verify request; on success, that row is marked
 * through the adapter.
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

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.adapter.ezprompt.EmployeeDataPagerAdapter
import fwg.mdc.btc.ezprompt.extension.dialogValidate
import fwg.mdc.btc.ezprompt.extension.getLanguage
import fwg.mdc.btc.ezprompt.model.ezprompt.EmployeeData
import fwg.mdc.btc.ezprompt.model.ezprompt.employeedata.Body
import fwg.mdc.btc.ezprompt.screen.ezprompt.SelfService.SelfServiceEditEmpinfoScreen
import fwg.mdc.btc.ezprompt.screen.ezprompt.SelfService.SelfServiceEditeContactinfoScreen
import fwg.mdc.btc.ezprompt.service.Service
import fwg.mdc.btc.ezprompt.util.MessageProperties

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * rootview, bodyEmp and listEmployeeDataPager are lateinit and are set in onCreateView and
 * onViewCreated, so nothing that reads them may run before those callbacks.
 * employeeDataPagerAdapter is set only in setAdapter, after the employee-info request succeeds.
 */
class EmployeeDataPagerScreen : ScreenUnit() {
    val TAG = "EmployeeDataPagerScreen"
    var tab: String? = ""
    /**
     * Section code taken from the arguments. addEmployeeData fills rows for "1", "3" and "5",
     * leaves the list empty for "2", and adds one blank row for any other value, including null.
     */
    private  var pass: String? = ""
    lateinit var listEmployeeDataPager: RecyclerView
    private lateinit var employeeDataPagerAdapter: EmployeeDataPagerAdapter
    private lateinit var bodyEmp : Body
    private lateinit var rootview : View
    /**
     * Rows given to the adapter. addEmployeeData builds each row either with only the first
     * argument set, from a section-title string, or with an empty first argument, a label string
     * and a value.
     */
    var addEmployeeData = ArrayList<EmployeeData>()
    /**
     * Set once in initInstance and passed to every request. The later !! uses throw if it is still
     * null at that point.
     */
    var language : String? = null
    /**
     * Holds the employee-info subscription so that onDestroyView can dispose it.
     */
    private val disposables = CompositeDisposable()
    /**
     * The row whose verify dialog was last confirmed with OK. The verify success callbacks read it
     * later, so a second confirmation before the first reply replaces it.
     */
    private var verifyHolder: EmployeeDataPagerAdapter.ViewHolder? = null

    companion object {
        /**
         * obid is stored under the MessageProperties.pass key and comes back as pass. It is the
         * section code that addEmployeeData switches on.
         */
        fun newInstance(obid: String?, bodyEmp : Body): EmployeeDataPagerScreen {
            val fragment = EmployeeDataPagerScreen()
            val bundle = Bundle()
            bundle.putString(MessageProperties.pass, obid)
            bundle.putParcelable("bodyEmp", bodyEmp)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // rootview is already set here, because onCreateView runs before onViewCreated and returns
        // the view passed in.
        setFrangment(TAG,rootview)
        rootview?.apply {
            arguments?.apply {
                // The arguments must be read before initInstance, because addEmployeeData depends
                // on both pass and bodyEmp.
                pass = getString(MessageProperties.pass)
                // The cast throws if no "bodyEmp" parcelable was stored, so the fragment must be
                // created through newInstance.
                bodyEmp = arguments?.getParcelable("bodyEmp") as Body
            }
            initInstance(rootview)
        }
    }

    /*
    * Set layout and show layout for view
    * */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        // Passing container still gives the root its layout params.
        rootview = inflater.inflate(R.layout.screen_employee_data_pager,
            container, false)
        return rootview
    }

    override fun onDestroyView() {
        // Disposing the employee-info subscription here stops a late reply from calling setAdapter
        // on a view that no longer exists.
        disposables.clear()
        super.onDestroyView()
    }


    private fun initInstance(rootview: View) {
        // Runs inside onViewCreated, so view is non-null when a section is empty and the no-data
        // layout must be shown. The rows are ready before the request below can succeed.
        addEmployeeData()
        language = getLanguage()
        // init recycleview
        listEmployeeDataPager = rootview.findViewById(R.id.rc_employee_data_pager)
        // userid must be non-null or !! throws. The list is bound only when this request succeeds,
        // so a failed request leaves the RecyclerView without an adapter.
        loadgetEmpinfo(bodyEmp.userid!!, language!!)
    }

    /**
     * bodyEmpinfo is the body of the employee-info response and may be null when the response had
     * no body.
     */
    private fun setAdapter(bodyEmpinfo : fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Empinfo.Body?){
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        listEmployeeDataPager.layoutManager = layoutManager
        listEmployeeDataPager.hasFixedSize()
        // set data and list adapter
        employeeDataPagerAdapter = EmployeeDataPagerAdapter(context!!,
            addEmployeeData,bodyEmpinfo,{name, i, holder ->
                when(name){
                    "ClickEmpEditcontactinfo" ->{
                        // A new edit screen is created on each click. No data from this fragment
                        // is passed to it.
                        IntentFragment(SelfServiceEditeContactinfoScreen())
                    }
                    "ClickEmpVerifycontactinfo" ->{
                        // Both verify clicks share one dialog, and the name tells the OK handler
                        // which verify request to send.
                        showDialogVerifyEmp(name,i,holder)
                    }
                    "ClickEmpVerifyempinfo" ->{
                        showDialogVerifyEmp(name,i,holder)
                    }
                    "ClickEmpEditempinfo" ->{
                        IntentFragment(SelfServiceEditEmpinfoScreen())
                    }

                    else ->{}
                }
            })
        listEmployeeDataPager.adapter = employeeDataPagerAdapter

    }

    /** Get API SelfServiceEmpinfo**/
    private fun loadgetEmpinfo(userId : String,language : String){
        UpdateUI(java.lang.Runnable {
            // Network work runs on the io scheduler and the callbacks on the main thread, so
            // setAdapter and dialogValidate touch views there. Disposal runs on the computation
            // scheduler.
            disposables.add(Service.callretrofit.getEmpinfo(userid = userId, lang = language)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    Log.d(TAG, "SelfServiceEmpinfo:: $response")
                    // isSuccessful covers HTTP status codes 200 to 299. Other statuses go to the
                    // error-body branch, which only logs.
                    if (response.isSuccessful) {
                        // The success branch runs when errorflag is "N" or errorcode is "0". For
                        // example, flag "Y" with code "5" shows the error, while flag "Y" with
                        // code "0" counts as success. A missing head makes both comparisons false,
                        // so it is handled as an error.
                        if (!response.body()?.head?.errorflag.equals("N") && !response.body()?.head?.errorcode.equals("0")) {
                            if (!response.body()?.head?.errorflag.equals("Y") && response.body()?.head?.errorcode.equals("0")) {
                                Log.d(
                                    TAG, "Fail::" + " \t\n" + response + " \t\n" +
                                            "body ${response.body()}" + " \t\n" + "message ${response.message()}"
                                )
                            } else {
                                // toString turns a missing errordesc into the text "null", which
                                // is what the dialog then shows.
                                dialogValidate(response.body()?.head?.errordesc.toString())
                                Log.d(
                                    TAG, "Errorcode::" + "\t\n" + response.body()?.head?.errorcode + " \t\n" +
                                            response.body()?.head?.errordesc
                                )
                            }
                        } else {
                            // Only this branch builds the adapter, pairing the rows from
                            // addEmployeeData with this body.
                            val bodyEmpinfo  =  response.body()?.body
                            setAdapter(bodyEmpinfo)
                            Log.d(
                                TAG, "Success::" + "\t\n" +
                                        "body ${response.body()}" + "  \t\n" + "message ${response.message()}"
                            )
                        }
                    } else {
                        // errorBody().string() reads the error body, which can be consumed only
                        // once.
                        val errors = response.errorBody()?.string()
                        Log.e(TAG, errors)
                    }
                }, { error ->
                    Log.d(TAG, "Error:: ${error.message}")
                    // Transport failures, such as no connection or a parse error, reach this
                    // callback and are shown to the user.
                    dialogValidate(error.message.toString())
                }))
        })
    }

    /** Get API Verify Contactinfo **/
    private fun loadgetVerifycontactinfo(userId : String,language : String){
        UpdateUI(java.lang.Runnable {
            // Handles the reply as loadgetEmpinfo does, except that success marks the confirmed
            // row instead of building the adapter, and a failure in this callback is only logged.
            Service.callretrofit.getVerifycontactinfo(userid = userId, lang = language!!)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->

                    Log.d(TAG, "SelfServiceVerifycontactinfo:: $response")
                    if (response.isSuccessful) {
                        if (!response.body()?.head?.errorflag.equals("N") && !response.body()?.head?.errorcode.equals("0")) {
                            if (!response.body()?.head?.errorflag.equals("Y") && response.body()?.head?.errorcode.equals("0")) {
                                Log.d(
                                    TAG, "Fail::" + " \t\n" + response + " \t\n" +
                                            "body ${response.body()}" + " \t\n" + "message ${response.message()}"
                                )
                            } else {
                                dialogValidate(response.body()?.head?.errordesc.toString())
                                Log.d(
                                    TAG, "Errorcode::" + "\t\n" + response.body()?.head?.errorcode + " \t\n" +
                                            response.body()?.head?.errordesc
                                )
                            }
                        } else {
                            // On success the row whose OK was pressed is marked verified.
                            verifyHolder?.let { employeeDataPagerAdapter.verify(it) }
                            Log.d(
                                TAG, "Success::" + "\t\n" +
                                        "body ${response.body()}" + "  \t\n" + "message ${response.message()}"
                            )
                        }
                    } else {
                        val errors = response.errorBody()?.string()
                        Log.e(TAG, errors)
                    }
                }, { error ->
                    Log.d(TAG, "Error:: ${error.message}")
                })
        })
    }

    /** Get API SelfServiceVerifyempinfo **/
    private fun loadgetVerifyempinfo(userId : String,language : String){
        UpdateUI(java.lang.Runnable {
            // Mirrors loadgetVerifycontactinfo, using the employee-info verify endpoint.
            Service.callretrofit.getVerifyempinfo(userid = userId, lang = language!!)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    Log.d(TAG, "SelfServiceVerifyempinfo:: $response")
                    if (response.isSuccessful) {
                        if (!response.body()?.head?.errorflag.equals("N") && !response.body()?.head?.errorcode.equals("0")) {
                            if (!response.body()?.head?.errorflag.equals("Y") && response.body()?.head?.errorcode.equals("0")) {
                                Log.d(
                                    TAG, "Fail::" + " \t\n" + response + " \t\n" +
                                            "body ${response.body()}" + " \t\n" + "message ${response.message()}"
                                )
                            } else {
                                dialogValidate(response.body()?.head?.errordesc.toString())
                                Log.d(
                                    TAG, "Errorcode::" + "\t\n" + response.body()?.head?.errorcode + " \t\n" +
                                            response.body()?.head?.errordesc
                                )
                            }
                        } else {
                            // Uses the holder saved by the dialog's OK, as in the contact-info
                            // case.
                            verifyHolder?.let { employeeDataPagerAdapter.verify(it) }
                            Log.d(
                                TAG, "Success::" + "\t\n" +
                                        "body ${response.body()}" + "  \t\n" + "message ${response.message()}"
                            )
                        }
                    } else {
                        val errors = response.errorBody()?.string()
                        Log.e(TAG, errors)
                    }
                }, { error ->
                    Log.d(TAG, "Error:: ${error.message}")
                })
        })
    }

    /* addEmployeeData */
    private fun addEmployeeData(){
        // A fresh list is created on each call, so rows never pile up from an earlier build.
        addEmployeeData = ArrayList<EmployeeData>()
        // For example, pass "3" with empid "E1", position "-" and every other job field "" yields
        // a single row for the employee id.
        when (pass) {
            "1" -> {
                bodyEmp.generalinfo?.apply {
                    // Only fields equal to the empty string count as empty here. A null field
                    // makes the check fail, so the rows below are built instead.
                    if (empname.equals("") && birthday.equals("") && gender.equals("") && nationality.equals("")
                        && race.equals("") && religion.equals("") && maritalstatus.equals("") && id.equals("")
                        && address.equals("") && mobile.equals("") && tel.equals("") && email.equals("")
                    ) {
                        // The no-data layout is shown and the list stays empty. The adapter is
                        // still bound later, but with zero rows.
                        var rc_node = view!!.findViewById<RelativeLayout>(R.id.rc_nodata)
                        rc_node.visibility = View.VISIBLE
                    } else {
                        // Section title row for personal details, with an empty label and value.
                        addEmployeeData.add(EmployeeData(resources.getString(R.string.data_empl_details), "", ""))
                        // Each field is added only when it is not "", not "-" and not null. For
                        // example, birthday "-" produces no birth-date row.
                        if (!empname.equals("") && !empname.equals("-") && !empname.isNullOrEmpty()) {
                            addEmployeeData.add(EmployeeData("", resources.getString(R.string.data_name_surname),empname ))
                        }
                        if (!birthday.equals("") && !birthday.equals("-") && !birthday.isNullOrEmpty()) {
                            addEmployeeData.add(EmployeeData("", resources.getString(R.string.data_birth),birthday ))
                        }
                        if (!gender.equals("") && !gender.equals("-") && !gender.isNullOrEmpty()) {
                            addEmployeeData.add(EmployeeData("", resources.getString(R.string.data_gender),gender ))
                        }
                        if (!id.equals("") && !id.equals("-") && !id.isNullOrEmpty()) {
                            addEmployeeData.add(EmployeeData("", resources.getString(R.string.data_id_card),id ))
                        }
                        if (!nationality.equals("") && !nationality.equals("-") && !nationality.isNullOrEmpty()) {
                            addEmployeeData.add(EmployeeData("", resources.getString(R.string.data_nationality),nationality ))
                        }
                        if (!race.equals("") && !race.equals("-") && !race.isNullOrEmpty()) {
                            addEmployeeData.add(EmployeeData("", resources.getString(R.string.data_race),race ))
                        }
                        if (!religion.equals("") && !religion.equals("-") && !religion.isNullOrEmpty()) {
                            addEmployeeData.add(EmployeeData("", resources.getString(R.string.data_religion),religion ))
                        }
                        if (!maritalstatus.equals("") && !maritalstatus.equals("-") && !maritalstatus.isNullOrEmpty()) {
                            addEmployeeData.add(EmployeeData("", resources.getString(R.string.data_marital_status),maritalstatus ))
                        }
                        // militarystatus and bloodtype are not part of the all-empty check above.
                        // If the twelve checked fields are all "", the no-data view is shown and
                        // these two are never listed.
                        if (!militarystatus.equals("") && !militarystatus.equals("-") && !militarystatus.isNullOrEmpty()) {
                            addEmployeeData.add(EmployeeData("", resources.getString(R.string.data_military_status),militarystatus ))
                        }
                        if (!bloodtype.equals("") && !bloodtype.equals("-") && !bloodtype.isNullOrEmpty()) {
                            addEmployeeData.add(EmployeeData("", resources.getString(R.string.data_blood_type),bloodtype ))
                        }

                        // The contact title row is added even when none of the four contact fields
                        // below passes its filter.
                        addEmployeeData.add(EmployeeData(resources.getString(R.string.data_contact), "", ""))
                        if (!address.equals("") && !address.equals("-") && !address.isNullOrEmpty()) {
                            addEmployeeData.add(EmployeeData("",resources.getString(R.string.data_address),address))
                        }
                        if (!mobile.equals("") && !mobile.equals("-") && !mobile.isNullOrEmpty()) {
                            addEmployeeData.add(EmployeeData("",resources.getString(R.string.data_mobile),mobile))
                        }
                        if (!tel.equals("") && !tel.equals("-") && !tel.isNullOrEmpty()) {
                            addEmployeeData.add(EmployeeData("",resources.getString(R.string.data_phone),tel))
                        }
                        if (!email.equals("") && !email.equals("-") && !email.isNullOrEmpty()) {
                            addEmployeeData.add(EmployeeData("",resources.getString(R.string.data_email),email))
                        }
                    }
                }
            }
            "2" -> {
            }
            "3" -> {
                // Job data gets no section title row, only label and value rows.
                bodyEmp.jobdata?.apply {
                    if (empid.equals("") && position.equals("") && department.equals("")
                        && hiredate.equals("") && company.equals("") && officeaddress.equals("")
                    ) {
                        var rc_node = view!!.findViewById<RelativeLayout>(R.id.rc_nodata)
                        rc_node.visibility = View.VISIBLE
                    } else {
                        if (!empid.equals("") && !empid.equals("-") && !empid.isNullOrEmpty()) {
                            addEmployeeData.add(EmployeeData("",resources.getString(R.string.data_employee_id),empid))
                        }
                        if (!position.equals("") && !position.equals("-") && !position.isNullOrEmpty()) {
                            addEmployeeData.add(EmployeeData("",resources.getString(R.string.data_position),position))
                        }
                        if (!department.equals("") && !department.equals("-") && !department.isNullOrEmpty()) {
                            addEmployeeData.add(EmployeeData("",resources.getString(R.string.data_department),department))
                        }
                        // For a null hiredate, equals(null) on a null String? is true, so null is
                        // excluded just as with the other fields.
                        if (!hiredate.equals("") && !hiredate.equals("-") && !hiredate.equals(null)) {
                            addEmployeeData.add(EmployeeData("",resources.getString(R.string.data_start_date),hiredate))
                        }
                        if (!company.equals("") && !company.equals("-") && !company.isNullOrEmpty()) {
                            addEmployeeData.add(EmployeeData("",resources.getString(R.string.data_company),company))
                        }
                        if (!officeaddress.equals("") && !officeaddress.equals("-") && !officeaddress.isNullOrEmpty()) {
                            addEmployeeData.add(EmployeeData("",resources.getString(R.string.data_office_address),officeaddress))
                        }
                    }
                }
            }
            "5" -> {
                // Provident-fund data also has no title row. The all-empty check covers all seven
                // fields listed below.
                bodyEmp.providentfunddata?.apply {
                    if (registerdate.equals("") && employmentduration.equals("") && membershipduration.equals("")
                        && fundname.equals("") && fundcode.equals("") && rate.equals("") && asofdate.equals("")
                    ) {
                        var rc_node = view!!.findViewById<RelativeLayout>(R.id.rc_nodata)
                        rc_node.visibility = View.VISIBLE
                    } else {
                        if (!registerdate.equals("") && !registerdate.equals("-") && !registerdate.isNullOrEmpty()) {
                            addEmployeeData.add(EmployeeData("", resources.getString(R.string.data_subscription_date),registerdate))
                        }
                        if (!employmentduration.equals("") && !employmentduration.equals("-") && !employmentduration.isNullOrEmpty()) {
                            addEmployeeData.add(EmployeeData("", resources.getString(R.string.data_duration_of_employment),employmentduration))
                        }
                        if (!membershipduration.equals("") && !membershipduration.equals("-") && !membershipduration.isNullOrEmpty()) {
                            addEmployeeData.add(EmployeeData("", resources.getString(R.string.data_membership_age),membershipduration))
                        }
                        if (!fundname.equals("") && !fundname.equals("-") && !fundname.isNullOrEmpty()) {
                            addEmployeeData.add(EmployeeData("", resources.getString(R.string.data_fund_name),fundname))
                        }
                        if (!fundcode.equals("") && !fundcode.equals("-") && !fundcode.isNullOrEmpty()) {
                            addEmployeeData.add(EmployeeData("", resources.getString(R.string.data_fund_code),fundcode))
                        }
                        if (!rate.equals("") && !rate.equals("-") && !rate.isNullOrEmpty()) {
                            addEmployeeData.add(EmployeeData("", resources.getString(R.string.data_current_rate),rate))
                        }
                        // This row is added only when the language is not "th". The Thai case is
                        // handled by the next block.
                        if (!asofdate.equals("") && !asofdate.equals("-") && !asofdate.isNullOrEmpty() && !getLanguage().equals("th")) {
                            addEmployeeData.add(EmployeeData("", resources.getString(R.string.data_cumulative_return),asofdate))
                        }
                        // Under Thai, this row takes the place of the one above, with "End of
                        // Month" replaced by the Thai phrase, and uses the same filter.
                        if (getLanguage().equals("th") && !asofdate.equals("-") && !asofdate.isNullOrEmpty())
                        {
                            addEmployeeData.add(EmployeeData("", resources.getString(R.string.data_cumulative_return),
                                    asofdate.toString().replace("End of Month","ณ สิ้นเดือน ")))
                        }
                    }
                }
            }
            else -> addEmployeeData.add(EmployeeData("", "", ""))
        }

    }

    /**
     * name selects the verify request, holder is the row to mark once that request succeeds, and
     * position is not used.
     */
    private fun showDialogVerifyEmp(
        name: String,
        position: Int,
        holder: EmployeeDataPagerAdapter.ViewHolder
    ) {
        // confirmation dialog
        val dialog = Dialog(context!!, R.style.DialogCustomTheme)
        dialog.apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.fwg_dialog_two_button)
            // The dialog cannot be dismissed by touching outside it or pressing back, so it closes
            // only through Cancel or OK.
            setCancelable(false)
            // These views exist only after setContentView with the two-button layout, and the
            // casts throw if that layout lacks them.
            val dialogBtnOk = findViewById<View>(R.id.btn_ok) as Button
            val dialogBtnCancel = findViewById<View>(R.id.btn_cancel) as Button
            val dialogTitle = findViewById<View>(R.id.dialog_title) as TextView
            val dialogMessage = findViewById<View>(R.id.dialog_message) as TextView
            // The title is set after show. That works because the views already exist once
            // setContentView has run.
            show()
            dialogTitle.text = getString(R.string.self_confirm_personal_data)
            // Only the title is shown; the message view is hidden.
            dialogMessage.visibility = View.GONE
            dialogBtnCancel.setOnClickListener {
                this.dismiss()
            }
            dialogBtnOk.setOnClickListener {
                // The holder must be stored before the request starts, because the success
                // callback reads verifyHolder rather than receiving the holder.
                verifyHolder = holder
                when(name){
                    "ClickEmpVerifycontactinfo" ->{
                        // The request is asynchronous; the row is marked verified only when it
                        // succeeds.
                        loadgetVerifycontactinfo(bodyEmp.userid!!,language!!)
                        Log.e(TAG, "ClickEmpVerifycontactinfo")
                    }
                    "ClickEmpVerifyempinfo" ->{
                        loadgetVerifyempinfo(bodyEmp.userid!!,language!!)
                        Log.e(TAG, "ClickEmpVerifyempinfo")
                    }
                }
                // The dialog closes right away. The verify result arrives later, and on failure it
                // only logs, leaving the row unchanged.
                dialog.dismiss()
            }
        }
    }
}
