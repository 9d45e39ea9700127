/*
 * Shows one employee's leave balances for a period. onCreateView reads the target user id and
 * flags from the arguments and wires the views, and onActivityCreated starts the first load; swipe
 * refresh, the error retry and the checkOffline callback call the same loader.
 * loadViewabsencebalanceData fetches on an IO thread, then on the main thread fills the name
 * header and the period date. It merges the paid ("P") groups and then the unpaid ("U") groups
 * into one row list tagged for sticky headers, and binds that list to a new adapter. Tapping a row
 * opens a leave request screen, and the history button opens the history screen for the same user.
 */
package fwg.mdc.btc.ezprompt.screen.ezleave.leaveTabBalanceManager

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration

import com.cyrozo.ScreenUnit
import com.google.gson.Gson
import com.vlonjatg.progressactivity.ProgressRelativeLayout

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.adapter.ezleave.LeaveBlanceManagerAdapter
import fwg.mdc.btc.ezprompt.connection.ezleave.ArticlesApiClient
import fwg.mdc.btc.ezprompt.data.ConfigData
import fwg.mdc.btc.ezprompt.data.LeaveInfo
import fwg.mdc.btc.ezprompt.data.viewabsencebalance_data.ListSumpaidtypeItem
import fwg.mdc.btc.ezprompt.extension.getLanguage
import fwg.mdc.btc.ezprompt.extension.ezleave.TimeYears
import fwg.mdc.btc.ezprompt.extension.ezleave.checkOffline
import fwg.mdc.btc.ezprompt.extension.ezleave.dialogValidateFail
import fwg.mdc.btc.ezprompt.model.api_viewabsencebalance.PaidtypeItem
import fwg.mdc.btc.ezprompt.screen.ezleave.LeaveRequestScreen
import fwg.mdc.btc.ezprompt.screen.ezleave.leaveHistoryScreen.LeaveHistoryManagerContainScreen
import fwg.mdc.btc.ezprompt.service.Service
import fwg.mdc.btc.ezprompt.singleton.CacheManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.IOException

/**
 * Acts as its own click listener, handling only the leave history button by id.
 */
class LeaveBalanceManagerScreen : ScreenUnit() , View.OnClickListener{



    private lateinit var rootview: View
    val TAG = "LeaveBalanceManagerScreen"
    /**
     * Read only by setToolbar; nothing in this class assigns it after its false default, even
     * though newInstance stores an "isManager" argument.
     */
    private var isManager:Boolean = false
    /**
     * Passed to setToolbar as showToolbar, and stays false here, so the branch that hides the head
     * name is skipped at creation.
     */
    private var enableToolbar:Boolean =  false

    /**
     * Nullable because it is read only when arguments exist; it is forwarded to the adapter and to
     * the history screen.
     */
    private var enableTool:Boolean? = null
    /**
     * ScreenVatrow Created.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container:
        ViewGroup?, savedInstanceState: Bundle?): View? {
        rootview = inflater.inflate(R.layout.screen_leave_balance_manager, container, false)
        // userid must be set here, because onActivityCreated, the refresh, the retry and the
        // history click all dereference it with !!.
        if (arguments != null) {
            nameHeader = null
            userid = arguments?.getString("USER_ID")
            enableTool = arguments?.getBoolean("ENABLETOOL")
            checkGoBack = arguments?.getBoolean("checkGoBack")
        }

        // Runs before setToolbar; setToolbar is what assigns txtHeadName, which onActivityCreated
        // then dereferences.
        initInstance(rootview)
        setToolbar(rootview,enableToolbar)
        return rootview
    }

    override fun onResume() {
        super.onResume()
    }


    private var txtHeadName: TextView? = null
    private  var nameHeader: String? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val dataGotFromServer:String? = savedInstanceState?.getString("dataGotFromServer")
        txtHeadName!!.setText(nameHeader)
        // The header ends up empty until a successful load for another user writes the employee
        // name into it.
        txtHeadName!!.setText("")
        // First fetch for this screen; it needs both userid and context to be non-null at this
        // point.
        loadViewabsencebalanceData(userid!!, getLanguage(),TimeYears(context!!))
    }

    /**
     *  Set Toolbar
     */
    private  fun setToolbar(rootview: View , showToolbar: Boolean) {
        val btnBack:View?   = rootview.findViewById(R.id.btn_back)
        val txtToolbarTitle:TextView?  = rootview.findViewById(R.id.txt_toolbar_title)
        val btnHome:View? = rootview.findViewById(R.id.btn_home)
        val btnleaveHistory:ImageView = rootview.findViewById(R.id.btn_leave_history)
        txtHeadName  = rootview.findViewById(R.id.txt_head_name)

        // The name is hidden only when a toolbar is requested for a non-manager view.
        if (showToolbar && !isManager) {
            txtHeadName!!.visibility = View.GONE
        }

        // initInstance registers this same listener on the same button id.
        btnleaveHistory.setOnClickListener(this)
        txtToolbarTitle!!.text = resources.getString(R.string.toolbar_title_leave_balance);
        btnHome!!.setOnClickListener{
            goback(false)
        }

    }
    /**
     * Reassigned on every load, so it holds only the most recent subscription.
     */
    lateinit var disposable: Disposable

    lateinit var layNodata: RelativeLayout
    private var titleDate: TextView? = null
    private var onProgress: View? = null
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private var adapter: LeaveBlanceManagerAdapter? = null
    private var leaveList = ArrayList<LeaveInfo>()
    private var listpaidtypeData: String? = null
    /**
     * Replaced by the server's group list on each successful response with error code "0".
     */
    private var paidtypeItemList = ArrayList<PaidtypeItem>()
    /**
     * Flattened rows for the list. Each load clears it first, and each new adapter receives this
     * same instance.
     */
    private var datalistSumpaidtypeItem = ArrayList<ListSumpaidtypeItem>()
    lateinit var  list: RecyclerView
    var decor: StickyHeaderDecoration? = null
    /**
     * Set only when the loaded balance belongs to someone other than the cached user; otherwise it
     * can still be null when passed to the history screen.
     */
    var empname: String? = null
    var userid: String? = null
    private var checkGoBack : Boolean? = null
    private val headerLeaveSection = intArrayOf(ConfigData.headerLeavePaid,ConfigData.headerLeaveUnPaid)

    /**
     * Built on first access from the shared ezleave retrofit client.
     */
    val client: ArticlesApiClient by lazy {
        Service.callretrofitEzLeave
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setFrangment(TAG,rootview)
    }

    private fun initInstance(rootview: View) {
        titleDate   = rootview.findViewById<View>(R.id.title_date) as TextView
        onProgress   = rootview.findViewById(R.id.onProgress)
        swipeRefreshLayout = rootview.findViewById<View>(R.id.swipe_refresh_layout) as SwipeRefreshLayout
        layNodata = rootview.findViewById<View>(R.id.lay_nodata) as RelativeLayout
        // Installs the pull-to-refresh listener before the spinner is turned off.
        swipeRefreshLayout.let { setSwipeRefresh(it) }
        swipeRefreshLayout.isRefreshing = false
        list = rootview.findViewById(R.id.list)
        btnLeaveHistory= rootview.findViewById(R.id.btn_leave_history)
        btnLeaveHistory.setOnClickListener(this)
        // The callback reloads the balance for the same user, language and year, then logs the
        // value it received.
        checkOffline {
            loadViewabsencebalanceData(userid!!, getLanguage(),TimeYears(context!!))
            Log.e("checkOffline",it.toString())
        }
    }
    lateinit var   btnLeaveHistory:ImageView
    override fun onClick(v: View?) {
        when(v!!.id)
        {
            R.id.btn_leave_history ->{
                // The history screen gets the fixed text "absenceid", plus empname, which may
                // still be null if no other-user load has finished.
                val fragment = LeaveHistoryManagerContainScreen.newInstance(userid!!,"absenceid",empname,enableTool)

                IntentFragment(fragment)
            }
        }
    }

    private val mRunnable: Runnable? = null

    /**
     * Start load Data
     */

    @SuppressLint("RestrictedApi")
    fun loadViewabsencebalanceData(userid:String , language:String ,years:String) {

        // Cleared before the request so rows from an earlier load are not appended twice.
        datalistSumpaidtypeItem.clear()


        // The request runs on the IO scheduler and its result is handled on the main thread, where
        // every view update below happens.
        disposable = client.geteviewabsencebalance(userid,language,years)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (view!!.findViewById<ProgressRelativeLayout>(R.id.progressActivity)!=null){
                // Swaps the progress layout back to its content view whenever it is present in the
                // layout.
                view!!.findViewById<ProgressRelativeLayout>(R.id.progressActivity)
                    .showContent()

            }

                val gson = Gson()
                Log.d(TAG, "getModuleRequest new load:: " + response.toString())
                Log.d(TAG, "getModuleRequest new load:: " + response.body().toString())
                /**
                 * Connect 200
                 */
                if (response.isSuccessful) {
                    Log.e("result body", response.body().toString() + "")
                    Gson()
                    // head!! and body!! throw if the server omits these sections.
                    val errordesc = response.body()!!.head!!.errordesc
                    val errorcode = response.body()!!.head!!.errorcode
                    /**
                     *  ได้รับค่า 0 = อนุมัติ
                     */
                    if (errorcode == "0") {//Response sucsess

                        // The name header is hidden when the requested id matches the cached
                        // logged-in user, and shown with the employee name otherwise.
                        if (CacheManager.getInstance().get("USER_ID") == userid){
                            txtHeadName!!.visibility = View.GONE
                        }else{
                            txtHeadName!!.visibility = View.VISIBLE
                            empname = response.body()!!.body!!.empname
                            view!!.findViewById<TextView>(R.id.txt_head_name).text = response.body()!!.body!!.empname
                        }
                        // The title shows the period end date exactly as the server sends it.
                        view!!.findViewById<TextView>(R.id.title_date).text = response.body()!!.body!!.periodenddate
                        paidtypeItemList = response.body()!!.body!!.paidtype as ArrayList<PaidtypeItem>//body

                        // A non-empty group list hides the no-data layout and rebuilds the list;
                        // an empty one shows it instead.
                        if (paidtypeItemList.size != 0) {
                            view!!.findViewById<RelativeLayout>(R.id.lay_nodata).visibility = View.GONE


                            // `0 until indices.count()` walks every group index. For example, with
                            // groups ordered P, U, P, this pass adds the rows of both P groups, so
                            // all paid rows come before the unpaid ones whatever order the server
                            // uses.
                            for (j in 0 until paidtypeItemList.indices.count()) {
                                if(paidtypeItemList[j].paidtype == "P"){
                                    // listtype!! and each element's !! throw when a paid group has
                                    // no list or contains null entries.
                                    val listSumpaidtypeItem = paidtypeItemList[j].listtype!!
                                    for (i in listSumpaidtypeItem.indices) {
                                        val dataPaidtypeItem = ListSumpaidtypeItem()
                                        dataPaidtypeItem.balanceminute = listSumpaidtypeItem[i]!!.balanceminute
                                        dataPaidtypeItem.entitlement = listSumpaidtypeItem[i]!!.entitlement
                                        dataPaidtypeItem.absencetype = listSumpaidtypeItem[i]!!.absencetype
                                        dataPaidtypeItem.balanceday = listSumpaidtypeItem[i]!!.balanceday
                                        dataPaidtypeItem.balancehour = listSumpaidtypeItem[i]!!.balancehour
                                        dataPaidtypeItem.absencetypeid = listSumpaidtypeItem[i]!!.absencetypeid
                                        dataPaidtypeItem.mintake = listSumpaidtypeItem[i]!!.mintake
                                        dataPaidtypeItem.mintype = listSumpaidtypeItem[i]!!.mintype
                                        // Marks the row as belonging to the paid section; the
                                        // value is also handed to LeaveRequestScreen when the row
                                        // is tapped.
                                        dataPaidtypeItem.stickyID = 1
                                        datalistSumpaidtypeItem.add(dataPaidtypeItem)
                                    }
                                }
                            }


                            // The second pass appends only the "U" groups, after every paid row.
                            for (j in 0 until paidtypeItemList.indices.count()) {
                                if(paidtypeItemList[j].paidtype == "U"){
                                    val listSumpaidtypeItem = paidtypeItemList[j].listtype!!
                                    for (i in listSumpaidtypeItem.indices) {
                                        val dataPaidtypeItem = ListSumpaidtypeItem()
                                        dataPaidtypeItem.balanceminute = listSumpaidtypeItem[i]!!.balanceminute
                                        dataPaidtypeItem.entitlement = listSumpaidtypeItem[i]!!.entitlement
                                        dataPaidtypeItem.absencetype = listSumpaidtypeItem[i]!!.absencetype
                                        dataPaidtypeItem.balanceday = listSumpaidtypeItem[i]!!.balanceday
                                        dataPaidtypeItem.balancehour = listSumpaidtypeItem[i]!!.balancehour
                                        dataPaidtypeItem.absencetypeid = listSumpaidtypeItem[i]!!.absencetypeid
                                        dataPaidtypeItem.mintake = listSumpaidtypeItem[i]!!.mintake
                                        dataPaidtypeItem.mintype = listSumpaidtypeItem[i]!!.mintype
                                        // Marks the row as belonging to the unpaid section, which
                                        // follows the paid rows.
                                        dataPaidtypeItem.stickyID = 2
                                        datalistSumpaidtypeItem.add(dataPaidtypeItem)
                                    }
                                }
                            }


                            // A fresh vertical layout manager is attached on every successful
                            // load.
                            val mLayoutManager = LinearLayoutManager(context)
                            mLayoutManager.orientation = LinearLayoutManager.VERTICAL
                            list.setLayoutManager(mLayoutManager)

                            adapter?.updateLeaveTypeList(datalistSumpaidtypeItem)
                            // The new adapter shares datalistSumpaidtypeItem by reference rather
                            // than receiving a snapshot of it.
                            adapter = LeaveBlanceManagerAdapter(userid, datalistSumpaidtypeItem, enableTool)
                            // A tapped row opens LeaveRequestScreen with its type, type id,
                            // minimum take, minimum type and section id; any of these being null
                            // throws here.
                            adapter!!.leaveBlanceCallBack = { absencebalance, userId ->


                                Log.e("leaveBlanceCallBack",absencebalance.toString()+userId)
                                val fragment = LeaveRequestScreen.newInstance(absencebalance.absencetype!!,absencebalance.absencetypeid!!,
                                    absencebalance.mintake!!,absencebalance.mintype!!,absencebalance.stickyID!!,userId)

                                IntentFragment(fragment)
                            }

                            decor = StickyHeaderDecoration(adapter)
                            // The decoration at index 0 is dropped first so repeated loads don't
                            // stack several sticky-header decorations on the list.
                            if (list.getItemDecorationCount() > 0) {
                                list.removeItemDecorationAt(0)
                            }

                            list.addItemDecoration(decor!!)

                            // The adapter is set after the decoration so the headers are built
                            // from the same adapter.
                            list.adapter = adapter

                        }else {
                            view!!.findViewById<RelativeLayout>(R.id.lay_nodata).visibility = View.VISIBLE
                        }
                    }

                    else if (errorcode == "1") {
                        // Error code "1" shows the code itself in the dialog, while any other
                        // non-zero code shows the server's errordesc.
                        dialogValidateFail(context!!, "แจ้งเตือน", errorcode.toString() + "")
                    } else {
                        dialogValidateFail(context!!, "แจ้งเตือน", errordesc!!)
                    }
                }

                /**
                 * NOT Connect
                 */
                else {
                    /**
                     * เช็ค StatusCode  ที่เป็นได้
                     */
                    if (view!!.findViewById<ProgressRelativeLayout>(R.id.progressActivity)!=null){
                        // For non-2xx responses the content view is restored first, before either
                        // of the error cases below.
                        view!!.findViewById<ProgressRelativeLayout>(R.id.progressActivity)
                            .showContent()

                    }
                    // On 404 the name and both title sections are made invisible, and the HTTP
                    // status message is shown in a dialog.
                    if (response.code() == 404) {
                        view!!.findViewById<TextView>(R.id.txt_head_name).visibility = View.INVISIBLE
                        view!!.findViewById<RelativeLayout>(R.id.head_title_leave_list).visibility = View.INVISIBLE
                        view!!.findViewById<RelativeLayout>(R.id.sub_title_leave_list).visibility = View.INVISIBLE
                        dialogValidateFail(context!!, "แจ้งเตือน", response.message().toString() + "")
                    } else if (response.code() == 500 && response.errorBody() != null) {
                        view!!.findViewById<TextView>(R.id.txt_head_name).visibility = View.INVISIBLE
                        view!!.findViewById<RelativeLayout>(R.id.head_title_leave_list).visibility = View.INVISIBLE
                        view!!.findViewById<RelativeLayout>(R.id.sub_title_leave_list).visibility = View.INVISIBLE
                        // On 500 with a body, the error view shows that body text, and its "Try
                        // Again" button runs errorClickListener.
                        view!!.findViewById<ProgressRelativeLayout>(R.id.progressActivity)
                            .showError(
                                R.drawable.ic_cancel_leave, "Internal Server Error 500",
                                response.errorBody()!!.string(), "Try Again", errorClickListener
                            )

                        // An IOException from reading the error body is caught and logged, so it
                        // does not reach the error handler.
                        try {
                            Log.e("errorResponse", "" + response.errorBody()!!.string())
                            if (response.errorBody()!!.string() == "") {
                                Log.e("responseBodyError null", "responseBodyError null")
                            }
                            Log.e("responseBodyError", response.errorBody()?.toString())
                            Log.e("result formatter", "" + response.errorBody()?.string()!!.replace("\"", ""))
                        } catch (e: IOException) {
                            e.printStackTrace()
                            Log.e("result IOException", e.printStackTrace().toString())
                        }
                    }
                }

            }) { error ->
                /**
                 *  เชื่อมต่อ server ไม่ได้
                 */
                Log.e("error data", error.toString() + "")

            }
    }
    /**
     * Retry puts the progress layout into loading state, then repeats the load with the same user,
     * language and year.
     */
    val errorClickListener = View.OnClickListener {
        view!!.findViewById<ProgressRelativeLayout>(R.id.progressActivity).showLoading()
        loadViewabsencebalanceData(userid!!, getLanguage(),TimeYears(context!!))
}


    /**
     * Each pull waits 1000 ms, clears the rows, starts a reload and stops the spinner. The spinner
     * stops once the request is issued, not when its response arrives.
     */
    private fun setSwipeRefresh(swipeRefreshLayout: SwipeRefreshLayout) {
        UpdateUI {
            // UpdateUI ====================

            lateinit var mRunnable: Runnable
            // A no-argument Handler posts to the looper of the thread that creates it.
            val handler = Handler()

            swipeRefreshLayout.setOnRefreshListener {
                mRunnable = Runnable {
                    datalistSumpaidtypeItem.clear() // clear old data from
                    loadViewabsencebalanceData(userid!!, getLanguage(),TimeYears(context!!)) // comeback loadleavetype data
                    swipeRefreshLayout.isRefreshing = false // หลังจาก refresh data และยกเลิกการ refresh หลั
                }
                // 1 * 1000 gives the 1000 ms delay before the refresh runnable runs.
                handler.postDelayed(mRunnable, 1 * 1000.toLong()) // time ::1000 ms
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    companion object {
        /**
         * Stores every parameter under its own key; onCreateView reads back only USER_ID,
         * ENABLETOOL and checkGoBack.
         */
        fun newInstance(
            obid: String?,
            userid: String?,
            enableTool:Boolean,
            isManager:Boolean ,
            checkGoBack:Boolean): LeaveBalanceManagerScreen {
            val f = LeaveBalanceManagerScreen()
            val args = Bundle()
            args.putString("name",obid)
            args.putString("USER_ID",userid)
            args.putBoolean("ENABLETOOL",enableTool)
            args.putBoolean("isManager",isManager)
            args.putBoolean("checkGoBack",checkGoBack)

            f.arguments = args
            return f
        }
    }
}
