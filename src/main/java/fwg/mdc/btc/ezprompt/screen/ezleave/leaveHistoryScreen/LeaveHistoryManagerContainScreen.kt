/*
 * Shows one employee's leave history for a year, split into approved, rejected and waiting lists
 * plus a combined list, with one list at a time hosted in a child container. onCreateView reads
 * the bundle written by newInstance and wires the toolbar, filter labels and bottom navigation.
 * onViewCreated then starts loadApiViewabsencehistory, which clears and refills the four shared
 * lists and opens the child screen for the requested history type. Tab switches reuse those lists
 * without a new request. The search callback, the reload callback from the combined-list child and
 * the confirmation dialog after a cancel all call the same loader again, and every request is
 * tracked in one CompositeDisposable that is cleared with the view.
 */
package fwg.mdc.btc.ezprompt.screen.ezleave.leaveHistoryScreen

import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.cyrozo.NumberUtil
import com.cyrozo.ScreenUnit
import com.gdacciaro.iOSDialog.iOSDialogBuilder
import com.gdacciaro.iOSDialog.iOSDialogClickListener
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.connection.ezleave.ArticlesApiClient
import fwg.mdc.btc.ezprompt.data.LeaveInfo
import fwg.mdc.btc.ezprompt.data.viewHistory.ListapprovalItem
import fwg.mdc.btc.ezprompt.extension.getRequestMessage
import fwg.mdc.btc.ezprompt.extension.language
import fwg.mdc.btc.ezprompt.extension.ezleave.TimeYears
import fwg.mdc.btc.ezprompt.extension.ezleave.dialogValidateFail
import fwg.mdc.btc.ezprompt.extension.ezleave.queryGoBack
import fwg.mdc.btc.ezprompt.extension.ezleave.querySlowDatabase
import fwg.mdc.btc.ezprompt.listener.ezleave.SimpleListListener
import fwg.mdc.btc.ezprompt.screen.ezleave.leaveSearchManager.LeaveSearchManagerScreen
import fwg.mdc.btc.ezprompt.service.Service
import fwg.mdc.btc.ezprompt.singleton.CacheManager
import fwg.mdc.btc.ezprompt.util.DateTime

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Calendar

import kotlin.comparisons.compareValuesBy

import kotlinx.android.synthetic.main.screen_leave_history_contain.*
import kotlinx.android.synthetic.main.screen_leave_history_contain.view.*

import org.json.JSONObject

/**
 * Implements both list listener interfaces so it can pass itself as the callback to the search
 * screen and to the combined-list child screen.
 */
class LeaveHistoryManagerContainScreen : ScreenUnit(), View.OnClickListener, SimpleListListener.OnListViewabsencehistoryTypeListener,
    SimpleListListener.OnListLoadHistoryListener {
    private val TAG: String = "LeaveHistoryManagerContainScreen"
    /**
     * Filled from the EMP_NAME argument. The success path reads the name from the response
     * instead, and only the null-body error path shows this value in the header.
     */
    private var empname: String? = null
    lateinit var navigationView: BottomNavigationView
    lateinit var btn_search: ImageView
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private var dateStartFilter: TextView? = null
    private var dateEndFilter: TextView? = null
    private var leaveTypeFilter: TextView? = null
    /**
     * Read from the ABSENDCE_ID argument, and that key must match the one newInstance writes.
     * Searches pass their own absence id to the loader rather than this field.
     */
    private var absenceid: String? = null
    private var nameHeader: String? = null
    private var yearlyData: String? = null
    /**
     * The user whose history is requested. Every reload dereferences it with !!, so the USER_ID
     * argument must be present.
     */
    var uesr_ID: String? = null
    /**
     * Holds only the most recent subscription. Disposal goes through the composite below, which
     * also holds every earlier subscription.
     */
    lateinit var disposable: Disposable
    private val disposables = CompositeDisposable()
    private var rescode: String? = null
    private var resdescription: String? = null
    private var errorcode: String? = null
    private var errorflag: String? = null
    private var errordesc: String? = null
    private var leaveInfoList: ArrayList<LeaveInfo>? = null
    /**
     * Passed unchanged to each child list screen.
     */
    private var enableTool: Boolean = false
    private lateinit var rootview: View
    private var txtHeadNameHistory: TextView? = null

    /**
     * The three status lists and the combined list below are cleared and refilled by each load,
     * and these same list instances are handed to the child screens.
     */
    private var _leaveApproveList: ArrayList<ListapprovalItem> = ArrayList()
    private val _leaveWaitList: ArrayList<ListapprovalItem> = ArrayList()
    private val _leaveRejectList: ArrayList<ListapprovalItem> = ArrayList()

    /**
     * Items are in response order: for each history group, its approved items, then its denied
     * items, then its waiting items.
     */
    private val _leaveListAll: ArrayList<ListapprovalItem> = ArrayList()
    private var sortedLeaveListAll = ArrayList<ListapprovalItem>()
    /**
     * Set by setInitFilter to the formatted first and last day of the current year.
     */
    private var minDate: String = ""
    private var maxDate: String = ""

    /**
     * Built on first use from Service.callretrofitEzLeave and shared by both requests.
     */
    val client by lazy<ArticlesApiClient> {
        Service.callretrofitEzLeave
    }
    private var peoplesoftID: String = ""

    /**
     * errordesc is written by both the history load and the cancel call, and is passed to every
     * child screen. The other four values are set only from a cancel response.
     */
    fun getErrordesc(): String? {
        return errordesc
    }
    fun setErrordesc(errordesc: String?){
        this.errordesc = errordesc
    }
    fun getErrorcode(): String? {
        return errorcode
    }
    fun setErrorcode(errorcode: String?){
        this.errorcode = errorcode
    }
    fun getErrorflag(): String? {
        return errorflag
    }
    fun setErrorflag(errorflag: String?){
        this.errorflag = errorflag
    }
    fun getResdescription(): String? {
        return resdescription
    }
    fun setResdescription(resdescription: String?){
        this.resdescription = resdescription
    }
    fun getRescode(): String? {
        return rescode
    }
    fun setRescode(rescode: String?){
        this.rescode = rescode
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootview = inflater.inflate(R.layout.screen_leave_history_contain, container, false)
        if (rootview != null) {
            // Without arguments the fields stay null, and the uesr_ID!! in onViewCreated then
            // throws.
            if (arguments != null) {
                uesr_ID = arguments!!.getString("USER_ID")
                this.absenceid = arguments!!.getString("ABSENDCE_ID")
                empname = arguments!!.getString("EMP_NAME")
                enableTool = arguments!!.getBoolean("ENABLETOOL")
            }
            // Must run before any load, because the loader writes to leaveTypeFilter with !! and
            // that view is looked up here.
            initInstance(rootview)
        }
        return rootview
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setFrangment(TAG, rootview)
        requireView().progressActivity.showLoading()
        // The first load uses the year from TimeYears, an empty absence id and an empty type, so
        // it ends on the combined list.
        loadApiViewabsencehistory(uesr_ID!!, TimeYears(context!!), language, "", "")
    }

    override fun onDestroyView() {
        // clear() disposes pending requests so their callbacks do not reach a destroyed view, and
        // it leaves the container usable for the next view.
        disposables.clear()
        super.onDestroyView()
    }

    /**
     * typeHistory selects the child screen: "Approve" opens approved, "Wait" opens waiting, and
     * any other value, including "Reject" and "", opens the combined list. For example, one group
     * with 2 approvals, 1 denial and no waiting items gives combined 3 and approved 2, and with
     * "Approve" the label reads the approve text plus " (2)".
     */
    fun loadApiViewabsencehistory(userid  : String, yearly: String, language: String, absenceid: String, typeHistory: String) {
        // The lists are emptied before the request, so they stay empty until a response arrives
        // and remain empty if the request fails.
        _leaveApproveList.clear()
        _leaveWaitList.clear()
        _leaveRejectList.clear()
        _leaveListAll.clear()


        // The request runs on the IO scheduler and results come back on the main thread, where the
        // views can be updated.
        disposable = client.getViewabsencehistory(userid,yearly, language, absenceid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->

                if (requireView().progressActivity != null) {
                    // The loading state is replaced by content before the response is examined, so
                    // it ends on every path that reaches this callback.
                    requireView().progressActivity.showContent()
                }
                Log.e("result getViewabsencehistory", "${result.body}" )
                if(result.body != null) {
                    // An errorflag of "N" means success. Any other flag with a body shows the
                    // server's error and still opens the combined list, which is empty because it
                    // was cleared.
                    if (result.head!!.errorflag.equals("N")) {
                        var userid = result.body!!.userid
                        var empname = result.body!!.empname
                        var periodStartdate = result.body!!.periodStartdate
                        var periodEnddate = result.body!!.periodEnddate

                        // The header is hidden when the loaded user equals the cached USER_ID. For
                        // anyone else it shows the employee name from the response.
                        if (CacheManager.instance["USER_ID"].equals(userid)) {
                            txt_head_name_history.visibility = View.GONE
                        } else {
                            txt_head_name_history.visibility = View.VISIBLE
                            txt_head_name_history.setText(empname)
                        }

                        tv_filter_date_start.setText(periodStartdate)
                        tv_filter_date_end.setText(periodEnddate)

                        // Each item of the three inner lists is copied field by field into a new
                        // ListapprovalItem. The !! on listapproval, listdeny and
                        // listwaitingapproval means every group must carry all three lists, even
                        // if they are empty.
                        for (j in 0 until result.body!!.listabsencehistory!!.size) {
                            for (i in 0 until result.body!!.listabsencehistory!!.get(j)?.listapproval!!.size) {

                                val listApprove = ListapprovalItem()

                                listApprove.absenceid = result.body!!.listabsencehistory!!.get(j)?.listapproval!!.get(i)!!.absenceid
                                listApprove.absencenm = result.body!!.listabsencehistory!!.get(j)?.listapproval!!.get(i)!!.absencenm
                                listApprove.startdate = result.body!!.listabsencehistory!!.get(j)?.listapproval!!.get(i)!!.startdate
                                listApprove.enddate = result.body!!.listabsencehistory!!.get(j)?.listapproval!!.get(i)!!.enddate
                                listApprove.duration = result.body!!.listabsencehistory!!.get(j)?.listapproval!!.get(i)!!.duration
                                listApprove.additional = result.body!!.listabsencehistory!!.get(j)?.listapproval!!.get(i)!!.additional
                                listApprove.absencedate = result.body!!.listabsencehistory!!.get(j)?.listapproval!!.get(i)!!.absencedate
                                listApprove.status = result.body!!.listabsencehistory!!.get(j)?.listapproval!!.get(i)!!.status
                                listApprove.cancel = result.body!!.listabsencehistory!!.get(j)?.listapproval!!.get(i)!!.cancel
                                listApprove.absdate = result.body!!.listabsencehistory!!.get(j)?.listapproval!!.get(i)!!.absdate
                                listApprove.statuscode = result.body!!.listabsencehistory!!.get(j)?.listapproval!!.get(i)!!.statuscode
                                // statuscheckname records which list the item came from. The same
                                // strings serve as typeHistory values for the loader.
                                listApprove.statuscheckname = "Approve"

                                listApprove.attachfile = result.body!!.listabsencehistory!!.get(j)?.listapproval!!.get(i)!!.attachfile


                                this._leaveApproveList.add(listApprove)
                                this._leaveListAll.add(listApprove)
                            }
                            for (i in 0 until result.body!!.listabsencehistory!!.get(j)?.listdeny!!.size) {
                                val listApprove = ListapprovalItem()

                                listApprove.absenceid = result.body!!.listabsencehistory!!.get(j)?.listdeny!!.get(i)!!.absenceid
                                listApprove.absencenm = result.body!!.listabsencehistory!!.get(j)?.listdeny!!.get(i)!!.absencenm
                                listApprove.startdate = result.body!!.listabsencehistory!!.get(j)?.listdeny!!.get(i)!!.startdate
                                listApprove.enddate = result.body!!.listabsencehistory!!.get(j)?.listdeny!!.get(i)!!.enddate
                                listApprove.duration = result.body!!.listabsencehistory!!.get(j)?.listdeny!!.get(i)!!.duration
                                listApprove.additional = result.body!!.listabsencehistory!!.get(j)?.listdeny!!.get(i)!!.additional
                                listApprove.absencedate = result.body!!.listabsencehistory!!.get(j)?.listdeny!!.get(i)!!.absencedate
                                listApprove.statuscode = result.body!!.listabsencehistory!!.get(j)?.listdeny!!.get(i)!!.statuscode
                                listApprove.cancel = result.body!!.listabsencehistory!!.get(j)?.listdeny!!.get(i)!!.cancel
                                listApprove.status = result.body!!.listabsencehistory!!.get(j)?.listdeny!!.get(i)!!.status
                                listApprove.absdate = result.body!!.listabsencehistory!!.get(j)?.listdeny!!.get(i)!!.absdate
                                listApprove.statuscheckname = "Reject"

                                listApprove.attachfile = result.body!!.listabsencehistory!!.get(j)?.listdeny!!.get(i)!!.attachfile

                                this._leaveRejectList.add(listApprove)
                                this._leaveListAll.add(listApprove)
                            }
                            for (i in 0 until result.body!!.listabsencehistory!!.get(j)?.listwaitingapproval!!.size) {
                                val listApprove = ListapprovalItem()

                                listApprove.absenceid = result.body!!.listabsencehistory!!.get(j)?.listwaitingapproval!!.get(i)!!.absenceid
                                listApprove.absencenm = result.body!!.listabsencehistory!!.get(j)?.listwaitingapproval!!.get(i)!!.absencenm
                                listApprove.startdate = result.body!!.listabsencehistory!!.get(j)?.listwaitingapproval!!.get(i)!!.startdate
                                listApprove.enddate = result.body!!.listabsencehistory!!.get(j)?.listwaitingapproval!!.get(i)!!.enddate
                                listApprove.duration = result.body!!.listabsencehistory!!.get(j)?.listwaitingapproval!!.get(i)!!.duration
                                listApprove.additional = result.body!!.listabsencehistory!!.get(j)?.listwaitingapproval!!.get(i)!!.additional
                                listApprove.absencedate = result.body!!.listabsencehistory!!.get(j)?.listwaitingapproval!!.get(i)!!.absencedate
                                listApprove.statuscode = result.body!!.listabsencehistory!!.get(j)?.listwaitingapproval!!.get(i)!!.statuscode
                                listApprove.cancel = result.body!!.listabsencehistory!!.get(j)?.listwaitingapproval!!.get(i)!!.cancel
                                listApprove.status = result.body!!.listabsencehistory!!.get(j)?.listwaitingapproval!!.get(i)!!.status
                                listApprove.absdate = result.body!!.listabsencehistory!!.get(j)?.listwaitingapproval!!.get(i)!!.absdate
                                listApprove.statuscheckname = "Wait"

                                listApprove.attachfile = result.body!!.listabsencehistory!!.get(j)?.listwaitingapproval!!.get(i)!!.attachfile

                                this._leaveWaitList.add(listApprove)
                                this._leaveListAll.add(listApprove)
                            }

                        }
                        // Defaults to the combined label with its count, which can be " (0)". Only
                        // the Approve and Wait branches replace it, so a "Reject" type keeps this
                        // label.
                        leaveTypeFilter!!.setText(getString(R.string.leave_history_all) + " (" + _leaveListAll.size + ")")
                        if (typeHistory.equals("Approve")){
                            // The count suffix is added only when the list is non-empty, so an
                            // empty list shows the bare label.
                            if (_leaveApproveList.size != 0){
                                leaveTypeFilter!!.setText(getString(R.string.leave_history_approve) + " (" + _leaveApproveList.size + ")")
                            }else{
                                leaveTypeFilter!!.setText(getString(R.string.leave_history_approve))
                            }
                            val fragment = LeaveHistoryApproveScreen.newInstance("data", _leaveApproveList, errordesc, enableTool!!)
                            openFragment(fragment)
                        }else if (typeHistory.equals("Wait")){
                            if (_leaveWaitList.size != 0){
                                leaveTypeFilter!!.setText(resources.getString(R.string.leave_history_wait) + " (" + _leaveWaitList.size + ")")
                            }else{
                                leaveTypeFilter!!.setText(resources.getString(R.string.leave_history_wait))
                            }
                            val fragment = LeaveHistoryWaitScreen.newInstance("data", _leaveWaitList, errordesc, enableTool!!)
                            openFragment(fragment)
                        }else{
                            // The combined screen gets this fragment as its load-history listener,
                            // so it can ask for a reload through onListLoadHistoryListener.
                            val fragment = LeaveHistoryAllScreen.newInstance(uesr_ID!!,_leaveListAll, getListLoadHistoryListener(), errordesc, enableTool!!)
                            openFragment(fragment)
                        }
                    } else {
                        if (requireView().progressActivity != null) {
                            requireView().progressActivity.showContent()
                        }
                        // Stored so the child screen opened below can show the message.
                        errordesc = result.head!!.errordesc
                        if (context != null) {
                            dialogValidateFail(
                                context!!,
                                resources.getString(R.string.dialog_leave_request),
                                errordesc!!
                            )
                        }
                        leaveTypeFilter!!.setText(getString(R.string.leave_history_all) + " (" + _leaveListAll.size + ")")
                        val fragment = LeaveHistoryAllScreen.newInstance(uesr_ID!!,_leaveListAll, getListLoadHistoryListener(), errordesc, enableTool!!)
                        openFragment(fragment)
                    }

                }else{
                    // With no body, only an errorflag of "Y" updates the screen. The header uses
                    // the requested userid and the name argument, the label gets no count, and the
                    // combined list opens empty. Any other flag leaves only the content view
                    // switched on.
                    if(result.head!!.errorflag.equals("Y")){
                        errordesc = result.head!!.errordesc
                        if (CacheManager.instance["USER_ID"].equals(userid)) {
                            txt_head_name_history.visibility = View.GONE
                        } else {
                            txt_head_name_history.visibility = View.VISIBLE
                            txt_head_name_history.setText(empname)
                        }
                        leaveTypeFilter!!.setText(resources.getText(R.string.leave_history_all))

                        val fragment = LeaveHistoryAllScreen.newInstance(uesr_ID!!,_leaveListAll, getListLoadHistoryListener(), errordesc, enableTool!!)
                        openFragment(fragment)
                    }
                }

            }, { error ->
                if (requireView().progressActivity != null) {
                    requireView().progressActivity.showContent()
                }
                if (context != null) {
                    dialogValidateFail(
                        context!!,
                        resources.getString(R.string.dialog_leave_request),
                        error.toString()
                    )
                }
            })
        disposables.add(disposable)
    }


    /**
     * Cancels one absence and, once the user confirms the result dialog, reloads the same year
     * with the given typeHistory so the same list reopens.
     */
    private fun cancelabsence(userid: String, language: String, absenceid: String,  absencedate: String, yearly: String, typeHistory: String) {
        disposable = client.getCancelabsencehistory(userid, language,  absenceid,absencedate, yearly)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                Log.e("result getSubmitapproval result", "${result.body()}" )
                // isSuccessful covers HTTP 2xx only. Any other status is logged and shows nothing
                // to the user.
                if (result.isSuccessful) {
                    val gson = Gson()
                    // The body is turned into a string and parsed as JSON, so its string form must
                    // be the JSON text. A missing head or body key makes getString throw, and
                    // RxJava's lambda observer passes that throw to the error callback below.
                    val body_res = JSONObject("${result.body()}")

                    val res = body_res.getString("head")
                    val jsonObject = JSONObject(res)
                    val model = jsonObject.optString("model")
                    val method = jsonObject.optString("method")
                    errorflag = jsonObject.optString("errorflag")
                    errordesc = jsonObject.optString("errordesc")
                    errorcode = jsonObject.optString("errorcode")
                    // "N" means the cancel succeeded. Any other flag shows errordesc in the
                    // failure dialog, and errordesc must be present for the !! to hold.
                    if (errorflag.equals("N")) {

                        val body_response = body_res.getString("body")
                        val body_jsonObject = JSONObject(body_response)
                        rescode = body_jsonObject.getString("rescode")
                        resdescription = body_jsonObject.getString("resdescription")

                        // The dialog cannot be cancelled, so the reload only happens through its
                        // OK button.
                        val builder =
                            iOSDialogBuilder(context)
                        builder.setTitle(resources.getString(R.string.dialog_leave_request))
                        builder.setSubtitle(
                            getRequestMessage(
                                context!!,
                                resdescription!!
                            )
                        )
                        builder.setBoldPositiveLabel(true)
                        builder.setCancelable(false)
                        builder.setPositiveListener(
                            resources.getString(R.string.btn_ok),
                            iOSDialogClickListener { dialog ->
                                loadApiViewabsencehistory(uesr_ID!!, TimeYears(context!!), fwg.mdc.btc.ezprompt.extension.language, "", typeHistory)
                                dialog.dismiss()
                            })

                        val dialog = builder.build()
                        dialog.show()

                    } else {
                        dialogValidateFail(
                            context!!,
                            resources.getString(R.string.dialog_leave_request),
                            errordesc!!
                        )
                    }

                } else {

                    Log.e("result loadSubmitabsence IOException", result.toString())
                }
            }, { error ->
                Log.e("error", error.toString())
                // Shows the throwable's message in a dialog whose only action is to dismiss it,
                // and no reload follows.
                val builder = iOSDialogBuilder(context)
                builder.setTitle(resources.getString(R.string.dialog_leave_request))
                builder.setSubtitle(error.message)
                builder.setBoldPositiveLabel(true)
                builder.setCancelable(false)
                builder.setPositiveListener(resources.getString(R.string.btn_ok),
                    iOSDialogClickListener { dialog ->
                        dialog.dismiss()
                    })

                val dialog = builder.build()
                dialog.show()

                Log.e("result getSubmitapproval ERROR", error.message ?: error.toString())
            })
        disposables.add(disposable)
    }

    private val errorClickListener = View.OnClickListener {

        requireView().progressActivity.showLoading()
        loadApiViewabsencehistory(uesr_ID!!,TimeYears(context!!), language, "", "")
    }

    /**
     * Sets the header text and makes the header visible. Like the loader, it needs initInstance to
     * have run first.
     */
    fun setShowHeadNameHistory(nameHeader: String) {
        txtHeadNameHistory!!.setText(nameHeader)
        txtHeadNameHistory!!.visibility = View.VISIBLE
    }

    /**
     * The findViewById results used with !! must exist in the layout, or this throws during
     * onCreateView.
     */
    private fun initInstance(rootview: View?) {
        val txtTitleToolbar :TextView = rootview!!.findViewById(R.id.txtTitleToolbar)!!
        val llBtnBack: View = rootview.findViewById(R.id.llBtnBack)!!
        navigationView = rootview.findViewById(R.id.navigation)!!
        btn_search = rootview.findViewById(R.id.btn_search)
        leaveTypeFilter = rootview.findViewById(R.id.tv_filter_leave_type)
        dateStartFilter = rootview.findViewById(R.id.tv_filter_date_start)
        dateEndFilter = rootview.findViewById(R.id.tv_filter_date_end)
        txtHeadNameHistory = rootview.findViewById(R.id.txt_head_name_history)

        leaveTypeFilter!!.setText(context!!.resources.getString(R.string.leave_history_all))
        navigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener)

        //Filter
        setInitFilter(dateStartFilter!!,dateEndFilter!!, getYearCurrent())
        btn_search.setOnClickListener(this)
        llBtnBack.setOnClickListener(this)

        txtTitleToolbar.setText(context!!.resources.getString(R.string.toolbar_title_leave_history))
        // Registers a back callback that leaves this screen through goback(false).
        queryGoBack{
            goback(false)
        }
        // Registers the cancel callback, which receives the item and the history type it was
        // cancelled from. absencedate is only logged here.
        querySlowDatabase{ it,typeHistory ->
            Log.e("querySlowDatabase ",typeHistory)
            Log.e("dataHistoryAllCalcel",it.toString())
            Log.e("dataHistoryAllCalcel it.absencedate!! ",it.absencedate!!)
            Log.e("dataHistoryAllCalcel it.absencedate!! convetThaitoEnglish",DateTime.convetThaitoEnglish(it.absencedate!!))

            // The cancel request sends the item's absenceid and absdate, and both must be
            // non-null.
            cancelabsence(uesr_ID!!, language,it.absenceid!!,it.absdate!!, TimeYears(context!!), typeHistory) }
    }



    /**
     * Each tab sets the filter label, adding the count only when its list is non-empty, and opens
     * the matching child over the current lists without a new request. Returning true marks the
     * tab as selected, and any other id returns false.
     */
    private val mOnNavigationItemSelectedListener = BottomNavigationView.OnNavigationItemSelectedListener { item ->
        when (item.itemId) {
            R.id.navigation_leave_wait -> {
                if (_leaveWaitList.size != 0){
                    leaveTypeFilter!!.setText(resources.getString(R.string.leave_history_wait) + " (" + _leaveWaitList.size + ")")
                }else{
                    leaveTypeFilter!!.setText(resources.getString(R.string.leave_history_wait))
                }
                val fragment = LeaveHistoryWaitScreen.newInstance("data", _leaveWaitList, errordesc, enableTool!!)
                openFragment(fragment)
                return@OnNavigationItemSelectedListener true
            }
            R.id.navigation_leave_approve -> {
                if (_leaveApproveList.size != 0){
                    leaveTypeFilter!!.setText(getString(R.string.leave_history_approve) + " (" + _leaveApproveList.size + ")")
                }else{
                    leaveTypeFilter!!.setText(getString(R.string.leave_history_approve))
                }
                val fragment = LeaveHistoryApproveScreen.newInstance("data", _leaveApproveList, errordesc, enableTool!!)
                openFragment(fragment)
                return@OnNavigationItemSelectedListener true
            }
            R.id.navigation_leave_reject -> {
                if (_leaveRejectList.size != 0){
                    leaveTypeFilter!!.setText(resources.getString(R.string.leave_history_reject) + " (" + _leaveRejectList.size + ")")
                }else{
                    leaveTypeFilter!!.setText(resources.getString(R.string.leave_history_reject))
                }
                val fragment = LeaveHistoryRejectScreen.newInstance("data", _leaveRejectList, errordesc, enableTool!!)
                openFragment(fragment)
                return@OnNavigationItemSelectedListener true
            }
            R.id.navigation_leave_history_all -> {
                if (_leaveListAll.size != 0){
                    leaveTypeFilter!!.setText(getString(R.string.leave_history_all) + " (" + _leaveListAll.size + ")")
                }else{
                    leaveTypeFilter!!.setText(getString(R.string.leave_history_all))
                }
                val fragment = LeaveHistoryAllScreen.newInstance(uesr_ID!!,_leaveListAll, getListLoadHistoryListener(), errordesc, enableTool!!)
                openFragment(fragment)
                return@OnNavigationItemSelectedListener true
            }
        }
        false
    }

    /**
     * Replaces the child in R.id.container and adds the transaction to the child manager's back
     * stack, so each tab switch and each load adds one entry.
     */
    private fun openFragment(fragment: androidx.fragment.app.Fragment) {
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.container, fragment)
        transaction.addToBackStack(null)
        transaction.commit()
    }

    override fun onClick(v:  View?) {
        when(v!!.id){
            // img_btn_back (pinned to 2131362071) runs the same goback(false) as llBtnBack.
            R.id.img_btn_back ->{
                this.UpdateUI(Runnable { goback(false) })
            }
            // The search screen gets this fragment as its listener, and its result arrives in
            // onListViewabsencehistoryTypeListener.
            R.id.btn_search ->{
                val fragment = LeaveSearchManagerScreen(getListViewabsencehistoryTypeListener())
                IntentFragment(fragment)
            }
            R.id.llBtnBack ->{
                this.UpdateUI(Runnable { goback(false) })
            }
        }
    }

    class Foo(val a: String) : Comparable<Foo> {

        override fun compareTo(other: Foo) = compareValuesBy(this, other, *selectors)

        companion object {
            val selectors = arrayOf<(Foo) -> Comparable<*>>(Foo::a)
        }
    }

    /**
     * Returns the current Calendar year as an int by converting it to a string and parsing it back
     * with NumberUtil.
     */
    fun getYearCurrent(): Int {
        val calendar: Calendar = Calendar.getInstance()
        val year = ""+ calendar.get(Calendar.YEAR).toString()
        return NumberUtil.parseInteger(year)
    }
    private fun getListViewabsencehistoryTypeListener(): SimpleListListener.OnListViewabsencehistoryTypeListener = this


    /**
     * For a year N this builds the unpadded strings "N-1-1" and "N-12-31". It then formats them
     * with DateTime.getDateHistory and stores the results both in the labels and in minDate and
     * maxDate.
     */
    private fun setInitFilter(_tvStartDate: TextView, _tvEndDate:TextView,_year:Int) {
        val YEAR = _year
        val monthStart: Int = 1
        val dayStart: Int = 1

        val monthEnd: Int = 12
        val dayEnd: Int = 31

        val startDate: String
        val endDate: String

        startDate = YEAR.toString() + "-" + monthStart + "-" + dayStart
        endDate = YEAR.toString() + "-" + monthEnd + "-" + dayEnd


        val min: String = DateTime.getDateHistory(startDate)
        val max: String = DateTime.getDateHistory(endDate)

        minDate = min
        maxDate = max
        _tvStartDate.text = min
        _tvEndDate.text = max

    }

    private fun getListLoadHistoryListener(): SimpleListListener.OnListLoadHistoryListener = this

    /**
     * Pulling to refresh only stops the refresh spinner 2000 ms later through a Handler. It does
     * not call the loader.
     */
    private fun setSwipeRefresh(swipeRefreshLayout: SwipeRefreshLayout) {

        this.UpdateUI(Runnable {
            var mRunnable: Runnable? = null
            val mHandler = Handler()
            swipeRefreshLayout.setOnRefreshListener {
                mRunnable = Runnable { swipeRefreshLayout.setRefreshing(false) }
                mHandler.postDelayed(mRunnable, 2000)
            }
        })

    }

    companion object {

        /**
         * @param USER_ID receive a user id from the previous screen.
         * @return A new instance of fragment.
         */
        fun newInstance(USER_ID: String, absenceid: String, empname: String?, enableTool: Boolean?): LeaveHistoryManagerContainScreen {
            // enableTool is unwrapped with !!, so passing null throws here. The keys written below
            // are the ones onCreateView reads back.
            val fragment = LeaveHistoryManagerContainScreen()
            val args = Bundle()
            args.putString("USER_ID", USER_ID)
            args.putString("ABSENDCE_ID", absenceid)
            args.putString("EMP_NAME", empname)
            args.putBoolean("ENABLETOOL", enableTool!!)
            fragment.setArguments(args)
            return fragment
        }
    }

    /**
     * Callback from the search screen. A non-null year reloads that year filtered by absenceid,
     * which must then be non-null, and the empty type opens the combined list. A null year is only
     * logged.
     */
    override fun onListViewabsencehistoryTypeListener(absenceid: String?, yearly: String?) {

        if (yearly != null) {
            Log.e("onListViewabsencehistoryTypeListener", yearly.toString())
            loadApiViewabsencehistory(uesr_ID!!, yearly.toString(), language, absenceid!!,"")

        }else{
            Log.e("onListViewabsencehistoryTypeListener null", "onListViewabsencehistoryTypeListener null")
        }

    }

    /**
     * Callback from the combined-list child. It shows the loading state and reloads the current
     * year with no absence filter, so the combined list reopens.
     */
    override fun onListLoadHistoryListener(data: String?) {
        Log.e("onListLoadHistoryListener", data)

        requireView().progressActivity.showLoading()
        loadApiViewabsencehistory(uesr_ID!!,TimeYears(context!!), language, "", "")
    }

}
