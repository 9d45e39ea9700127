/*
 * Shows a manager's team leave history in four swipeable pages, with a leave-type picker and a
 * year or date-range picker. On view creation it reads the user id, loads the picker data, then
 * requests the team history. getnewViewabsencehistoryCallBack sorts each response by status code
 * into count lists and rebuilds the pager. It attaches the tab icons only on the first load. Each
 * picker changes one filter field and calls reloadData, which repeats the request with all current
 * filters. Tab taps go through the static updatableLeaveHistoryManagerContainScreenV2 to
 * updateTab, and onDestroyView cancels every request held in compositeDisposable.
 */
package fwg.mdc.btc.ezprompt.screen.ezleaveV2.leaveSubordinateManager

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.cyrozo.KeyboardUtil
import com.cyrozo.ScreenUnit
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.connection.ezleave.ArticlesApiClient
import fwg.mdc.btc.ezprompt.data.view_absence_type.ListtypeItemData
import fwg.mdc.btc.ezprompt.data.view_absence_type.ListyearItemData
import fwg.mdc.btc.ezprompt.dialog.LeaveTypeListDialog
import fwg.mdc.btc.ezprompt.dialog.ezleave.DatepickerRangeDialog
import fwg.mdc.btc.ezprompt.extension.dialogValidate
import fwg.mdc.btc.ezprompt.extension.hideKeyboard
import fwg.mdc.btc.ezprompt.extension.language
import fwg.mdc.btc.ezprompt.extension.ezleave.TimeYears
import fwg.mdc.btc.ezprompt.listener.ezleave.SimpleListListener
import fwg.mdc.btc.ezprompt.listener.ezprompt.UpdatableTab
import fwg.mdc.btc.ezprompt.model.ezleave.new_viewteamabsencehistory.ListabsencehistoryItem
import fwg.mdc.btc.ezprompt.model.ezleave.new_viewteamabsencehistory.ListteamabsencehistoryItem
import fwg.mdc.btc.ezprompt.model.ezleave.new_viewteamabsencehistory.NewViewteamabsencehistory
import fwg.mdc.btc.ezprompt.screen.ezleaveV2.leaveBalanceManager.LeaveBalanceManagerScreenV2
import fwg.mdc.btc.ezprompt.service.Service

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

/**
 * Acts as its own listener for the type, year and date-range dialogs, and as the UpdatableTab that
 * tab selection calls back into.
 */
class LeaveSubordinateMainHistoryManagerContainScreenV2 : ScreenUnit(),
    UpdatableTab, SimpleListListener.OnListViewabsencehistoryTypeListener,
    SimpleListListener.OnSelectListListener,
    SimpleListListener.OnSelectYearListListener,
    SimpleListListener.OnRangDateTimeSelectListener{

    private val TAG = "LeaveSubordinateMainHistoryManagerContainScreenV2"
    /**
     * Read from the USER_ID argument in onViewCreated. initInstance and reloadData both
     * force-unwrap it, so they must run after the arguments are read.
     */
    private var userid: String? = null
    private var usertype: String? = null
    /**
     * Absence type id sent as the absenceid filter. initInstance sets it to "ALL" when it is
     * unset, and a pick from the type dialog replaces it.
     */
    private var typeSelect: String? = null
    /**
     * Year filter sent with each history request. It starts as TimeYears(context). A date-range
     * pick sets it to "", so the request then relies on startdate and enddate.
     */
    private var typeYear: String? = null
    private lateinit var rootviewView: View
    /**
     * startdate and enddate stay null until a range is picked and are then sent as dd/MM/yyyy
     * strings. A later year pick leaves them in place, so both filters go out together.
     */
    private var startdate: String? = null
    private var enddate: String? = null
    /**
     * Forwarded unchanged to every history page. The argument overwrites the default true whenever
     * arguments exist.
     */
    private var statusHide: Boolean? = true

    private var titleToolbar: TextView? = null
    /**
     * Last tab position passed to updateTab. setViewPager2 reopens the rebuilt pager on this page,
     * or on page 0 while it is null.
     */
    private var numTab: Int? = null
    /**
     * Kept so the callback registered for a previous adapter can be removed before a new one is
     * added.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    /**
     * Holds only the most recently started request. compositeDisposable keeps all of them for
     * cancelling.
     */
    lateinit var disposable: Disposable
    private val compositeDisposable = CompositeDisposable()
    /**
     * Team entries from the latest successful response. The same list is handed to all four pages,
     * and it is cleared when a request fails.
     */
    private var listteamabsencehistoryTemp = arrayListOf<ListteamabsencehistoryItem>()

    /**
     * The four _leaveApproveList lists are used only for the counts in the page title. For
     * example, three entries with status AP and two with DC give the second page a count of 5.
     */
    private var _leaveApproveListAll = arrayListOf<ListabsencehistoryItem>()

    private var _leaveApproveListAP_DC = arrayListOf<ListabsencehistoryItem>()

    private var _leaveApproveListWA_WC = arrayListOf<ListabsencehistoryItem>()

    private var _leaveApproveListDN_CN = arrayListOf<ListabsencehistoryItem>()
    /**
     * Set in initInstance and called from every outcome of the history request. It receives the
     * team list, the whole response and whether the tabs still need their icons; both nullable
     * arguments are null after a failure.
     */
    var getnewViewabsencehistoryCallBack: ((ArrayList<ListteamabsencehistoryItem>?, NewViewteamabsencehistory?,Boolean) -> Any)? = null

    /**
     * Flat list of absence types for the type dialog. getnewgetabsencetype rebuilds it.
     */
    private var listtypeItemDataArray = arrayListOf<ListtypeItemData>()
    /**
     * Years offered by the date-range dialog. getnewgetabsencetype fills it from the response.
     */
    private var listtypeItemYearArray: ArrayList<ListyearItemData> = arrayListOf<ListyearItemData>()
    private val onSelectListListener: SimpleListListener.OnSelectListListener
        get() = this

    private val onSelectYearListListener: SimpleListListener.OnSelectYearListListener
        get() = this
    private val onRangDateTimeSelectListener: SimpleListListener.OnRangDateTimeSelectListener
        get() = this

    private var newViewteamabsenceHistoryData: NewViewteamabsencehistory? = null


    /**
     * Retrofit client fetched from Service on first use.
     */
    val client: ArticlesApiClient by lazy {
        Service.callretrofitEzLeave
    }

    /**
     * Called from the tab listener with statusReload false, which only records and selects the
     * tab. With true it first drops the cached response and requests the history again. Selecting
     * a tab that is already selected makes TabLayout report a reselect, not a new selection, so
     * calling this from onTabSelected does not loop.
     */
    override fun updateTab(statusReload: Boolean?,numTab: Int?) {
        this.numTab = numTab
        if (statusReload!!){
            newViewteamabsenceHistoryData = null
            reloadData()
        }
        numTab?.let {
            var tabAt: TabLayout.Tab? = requireView().findViewById<TabLayout>(R.id.tabLayoutLeaveBalanceManager).getTabAt(it)
            tabAt?.select()
        }
    }

    /**
     * Part of UpdatableTab; it has no effect on this screen.
     */
    override fun updatableAllselectsetImg(updatableAllselect: Boolean?) {
    }

    /**
     * Part of OnListViewabsencehistoryTypeListener; it does nothing here.
     */
    override fun onListViewabsencehistoryTypeListener(absenceid: String?, yearly: String?) {
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // rootviewView is the view inflated in onCreateView, so it is the same view that
        // onViewCreated receives.
        setFrangment(TAG,rootviewView)

        KeyboardUtil.hideKeyboardOnTuchScreen(
            rootviewView,
            activityMain
        )

        // Publishes this instance in the companion so the tab listener can reach updateTab. The
        // most recently created instance wins.
        updatableLeaveHistoryManagerContainScreenV2 = this

        // The arguments must be read before initInstance, because initInstance force-unwraps
        // userid.
        if (arguments!=null)
        {
            userid = arguments?.getString("USER_ID")
            statusHide = arguments?.getBoolean("statusHide")
        }
        initToolbar(rootviewView)

        initInstance(rootviewView)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootviewView = inflater.inflate(R.layout.screen_leave_history_manager_contain_v2, container, false)

        return rootviewView
    }

    private fun initToolbar(root: View) {
        titleToolbar = root.findViewById<View>(R.id.txtTitle) as TextView
        // The title comes from a string resource, so it follows the app's locale.
        titleToolbar?.text = context!!.resources.getString(R.string.toolbar_title_leave_subordinate)

        val btnBack = root.findViewById<View>(R.id.btn_back) as View
        val btnSearch = root.findViewById<View>(R.id.btnSearch) as ImageView
        // The balance screen's update hook runs before goback(false) leaves this screen.
        btnBack.setOnClickListener {
            hideKeyboard()
            LeaveBalanceManagerScreenV2.updatableLeaveBalanceManagerScreenV2.update()
            goback(false)
        }
    }

    private fun initInstance(rootview: View) {
        // Loads the types and years for the two dialogs. Its result only fills the lists, so it is
        // not awaited before the history request.
        getnewgetabsencetype(userid!!,language)

        if(typeSelect == null){
            typeSelect = "ALL"
        }

        if(typeYear == null){
            typeYear = TimeYears(context!!)
        }
        // The first request passes tabstatus true so the callback attaches the tab icons. Missing
        // years or dates go out as empty strings. The callback is assigned after this call, and
        // the response is posted to the main thread, so it can only arrive after initInstance has
        // returned.
        getnewViewteamabsenceHistory(userid!!,language,typeSelect!!,typeYear ?: "",startdate ?: "",enddate ?: "",true)

        // Splits the team history into the lists shown by the four tabs
        getnewViewabsencehistoryCallBack = { it,response,tabstatus ->

            _leaveApproveListAll.clear()
            _leaveApproveListAP_DC.clear()
            _leaveApproveListWA_WC.clear()
            _leaveApproveListDN_CN.clear()


            if (response?.body?.perioddate!= null && response.body?.perioddate!= ""){
                // The lists are filled only when perioddate is non-empty. Otherwise all four stay
                // empty and the period label keeps its old text, but the pager is still rebuilt.
                rootview.findViewById<TextView>(R.id.titleLeaveDate).text = response.body?.perioddate
                // Every entry of every team member goes into the all list. An entry whose status
                // code matches none of the three pairs is counted only there.
                it?.forEach { it1 ->
                    it1.listabsencehistory?.forEach {
                        it.let {
                            _leaveApproveListAll.add(it)
                        }
                        // Status AP or DC feeds page 1, WA or WC feeds page 2, and DN or CN feeds
                        // page 3.
                        if (it.statuscode == "AP" || it.statuscode == "DC"){
                            it.let {
                                _leaveApproveListAP_DC.add(it)
                            }

                        }
                        if (it.statuscode == "WA" || it.statuscode == "WC"){
                            it.let {
                                _leaveApproveListWA_WC.add(it)
                            }

                        }
                        if (it.statuscode == "DN" || it.statuscode == "CN"){
                            it.let {
                                _leaveApproveListDN_CN.add(it)
                            }

                        }

                    }
                }
            }
            setViewPager2()
            if (tabstatus){
                // TabLayoutMediator is attached only on the first load. Reloads pass false, so the
                // tab icons are not set up again.
                setTab()
            }
        }
        // Runs during initInstance, right after the first request is started.
        setTabSelected()
        rootview.findViewById<ImageView>(R.id.btnLeaveHistoryToolbar).setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.ic_leave_search));

        // The dialog is built from listtypeItemDataArray each time it opens, so it shows whatever
        // types have loaded by then.
        rootview.findViewById<TextView>(R.id.tvLeaveTypeDialog).setOnClickListener {
            val leaveTypeListDialog =
                LeaveTypeListDialog(
                    onSelectListListener,
                    getString(R.string.search_select_leave_type_hint),
                    listtypeItemDataArray
                )
            // The dialog reports back through onSelectListListener, which updates this label and
            // reloads the history.
            leaveTypeListDialog.show(fragmentManager!!, "my_fragment")
        }

        // Passes the available years and the default year to the range dialog. Its result arrives
        // in onSelectYearListListener or onRangDateTimeSelectListener.
        rootview.findViewById<ImageView>(R.id.btnLeaveSelectTime).setOnClickListener {
            var datepickerRangeDialog =
                DatepickerRangeDialog(
                    onRangDateTimeSelectListener,
                    TimeYears(context!!),
                    listtypeItemYearArray
                )
            datepickerRangeDialog.isCancelable = true
            datepickerRangeDialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0)
            datepickerRangeDialog.show(childFragmentManager, "datepickerRangeDialog")
        }
    }

    /**
     * Links the tab bar to the pager and gives each of the four positions its icon. Every badge is
     * created hidden.
     */
    private fun setTab() {
        TabLayoutMediator(requireView().findViewById(R.id.tabLayoutLeaveBalanceManager),
            requireView().findViewById(R.id.viewPager2LeaveBalanceManager)
        ) { tab, tabPosition ->
            when (tabPosition) {
                0 -> {
                    tab.setIcon(R.drawable.ic_leave_history_detail_clock)
                    tab.orCreateBadge.isVisible = false
                }
                1 -> {
                    tab.setIcon(R.drawable.ic_leave_history_detail_ap)
                    tab.orCreateBadge.isVisible = false
                }
                2 -> {
                    tab.setIcon(R.drawable.ic_leave_history_detail_wa)
                    tab.orCreateBadge.isVisible = false
                }
                3 -> {
                    tab.setIcon(R.drawable.ic_leave_history_detail_dn)
                    tab.orCreateBadge.isVisible = false
                }
            }
        }.attach()


    }

    /**
     * Adds the listener that sends each newly selected tab position to updateTab through the
     * companion reference.
     */
    private fun setTabSelected() {

        requireView().findViewById<TabLayout>(R.id.tabLayoutLeaveBalanceManager)?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab!!.orCreateBadge
                // Passes false, so a tab change never triggers a reload.
                updatableLeaveHistoryManagerContainScreenV2.updateTab(false,requireView().findViewById<TabLayout>(R.id.tabLayoutLeaveBalanceManager)?.selectedTabPosition)
                requireView().findViewById<TabLayout>(R.id.tabLayoutLeaveBalanceManager)?.selectedTabPosition?.let {
                }

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {}

        })
    }

    /**
     * Rebuilds the pager after every history response. A fresh adapter recreates the pages from
     * the current listteamabsencehistoryTemp.
     */
    private fun setViewPager2() {
        // A limit of 4 keeps all four pages alive once they are created.
        requireView().findViewById<ViewPager2>(R.id.viewPager2LeaveBalanceManager)?.offscreenPageLimit =
            4
        requireView().findViewById<ViewPager2>(R.id.viewPager2LeaveBalanceManager)?.adapter =
            AdapterViewPager2(this.childFragmentManager, this.lifecycle)

        // Restores the last requested page after a reload instead of jumping back to the first
        // one.
        requireView().findViewById<ViewPager2>(R.id.viewPager2LeaveBalanceManager)?.currentItem =
            numTab ?: 0
        requireView().findViewById<ViewPager2>(R.id.viewPager2LeaveBalanceManager)?.isUserInputEnabled =
            true
        // The callback of the previous adapter is removed first, so only one is registered.
        pageChangeCallback?.let { requireView().findViewById<ViewPager2>(R.id.viewPager2LeaveBalanceManager)?.unregisterOnPageChangeCallback(it) }
        pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Sets the page title to the status name and adds the count in brackets only
                    // when the list for that page is non-empty.
                    when(position){
                        0 ->{
                            if (_leaveApproveListAll.size != 0){
                                requireView().findViewById<TextView>(R.id.titleLeaveType).text = getString(R.string.leave_history_all) + " (" + _leaveApproveListAll.size + ")"
                            }
                            else{
                                requireView().findViewById<TextView>(R.id.titleLeaveType).text = getString(R.string.leave_history_all)
                            }
                            Log.d(TAG, "onTabSelected " + requireView().findViewById<TabLayout>(R.id.tabLayoutLeaveBalanceManager)?.selectedTabPosition)
                        }
                        1 -> {
                            if (_leaveApproveListAP_DC.size != 0){
                                requireView().findViewById<TextView>(R.id.titleLeaveType).text = getString(R.string.leave_history_approve) + " (" + _leaveApproveListAP_DC.size + ")"
                            }
                            else{
                                requireView().findViewById<TextView>(R.id.titleLeaveType).text = getString(R.string.leave_history_approve)
                            }
                            Log.d(TAG, "onTabSelected " + requireView().findViewById<TabLayout>(R.id.tabLayoutLeaveBalanceManager)?.selectedTabPosition)
                        }
                        2 -> {
                            if (_leaveApproveListWA_WC.size != 0){
                                requireView().findViewById<TextView>(R.id.titleLeaveType).text = getString(R.string.leave_history_wait) + " (" + _leaveApproveListWA_WC.size + ")"
                            }
                            else{
                                requireView().findViewById<TextView>(R.id.titleLeaveType).text = getString(R.string.leave_history_wait)
                            }
                            Log.d(TAG, "onTabSelected " + requireView().findViewById<TabLayout>(R.id.tabLayoutLeaveBalanceManager)?.selectedTabPosition)
                        }
                        3 -> {
                            if (_leaveApproveListDN_CN.size != 0){
                                requireView().findViewById<TextView>(R.id.titleLeaveType).text = getString(R.string.leave_history_reject) + " (" + _leaveApproveListDN_CN.size + ")"
                            }
                            else{
                                requireView().findViewById<TextView>(R.id.titleLeaveType).text = getString(R.string.leave_history_reject)
                            }
                            Log.d(TAG, "onTabSelected " + requireView().findViewById<TabLayout>(R.id.tabLayoutLeaveBalanceManager)?.selectedTabPosition)
                        }

                    }
                }

                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                }
            }
        // The callback reads the four count lists when a page is selected, so titles use the
        // counts from the latest response.
        requireView().findViewById<ViewPager2>(R.id.viewPager2LeaveBalanceManager)?.registerOnPageChangeCallback(pageChangeCallback!!)

    }

    /**
     * Creates four pages of the same screen class. Each gets the shared team list and a label
     * among All, Approved, Pending and Reject.
     */
    private inner class AdapterViewPager2(fragmentManager: FragmentManager?, lifecycle: Lifecycle) :
        FragmentStateAdapter(fragmentManager!!, lifecycle) {
        /**
         * Must match the four cases in createFragment and the four tab icons in setTab.
         */
        override fun getItemCount(): Int = 4

        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 ->  LeaveSubordinateMainHistoryAllScreenV2.newInstance(userid,listteamabsencehistoryTemp,"All",statusHide)
                1 ->  LeaveSubordinateMainHistoryAllScreenV2.newInstance(userid,listteamabsencehistoryTemp,"Approved",statusHide)
                2 ->  LeaveSubordinateMainHistoryAllScreenV2.newInstance(userid,listteamabsencehistoryTemp,"Pending",statusHide)
                3 ->  LeaveSubordinateMainHistoryAllScreenV2.newInstance(userid,listteamabsencehistoryTemp,"Reject",statusHide)
                else -> null
            }!!
        }
    }

    /**
     * Shows the chosen type name and sends its id as the new absenceid filter. The year and dates
     * stay as they were.
     */
    override fun onSelectListListener(listtypeItemData: ListtypeItemData?) {
        Log.e("SimpleListData", Gson().toJson(listtypeItemData))

        requireView().findViewById<TextView>(R.id.tvLeaveTypeDialog).text =
            listtypeItemData!!.absencetype
        typeSelect = listtypeItemData.absencetypeid

        reloadData()
    }

    /**
     * The chosen year replaces typeYear, and any earlier date range is still sent.
     */
    override fun onSelectYearListListener(listyearItemData: ListyearItemData) {
        typeYear = listyearItemData.year
        reloadData()
    }

    override fun onRangDateTimeSelectListener(
        startRangDate: Date?,
        startRangLabel: String?,
        endRangDate: Date?,
        endRangLabel: String?
    ) {
        // Clearing the year leaves the date range as the only period filter.
        typeYear = ""
        // Formats with two-digit day and month and a four-digit year, so a single-digit day gets a
        // leading zero.
        val data_st_date = SimpleDateFormat("dd/MM/yyyy")
        val start: String = data_st_date.format(startRangDate)
        val end: String = data_st_date.format(endRangDate)
        startdate = start
        enddate = end

        reloadData()
    }
    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onDestroyView() {
        // Cancels pending requests so no response runs the callback, and with it requireView,
        // after the view is gone.
        compositeDisposable.clear()
        super.onDestroyView()
    }

    /**
     * The absence types and years arrive in one response. Both dialog lists are cleared and
     * refilled on success.
     */
    private fun getnewgetabsencetype(userid: String, language: String)
    {
        disposable = client.getnewgetabsencetype(userid,language)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer {
                    Log.d(TAG,"getnewgetabsencetype:: $it")
                    if (it.isSuccessful)
                    {
                        // The error dialog shows only when the flag is not "N" and the code is not
                        // "0". For example, flag "Y" with code "12" shows the dialog, while flag
                        // "Y" with code "0" takes the success branch.
                        if (it.body()?.head?.errorflag != "N" && it.body()?.head?.errorcode != "0" && (it.body()?.head?.errorflag == "Y" || it.body()?.head?.errorcode != "0")){
                            dialogValidate(it.body()?.head?.errordesc.toString())
                            Log.d(TAG,"Errorcode::\t\n${it.body()?.head?.errorcode} \t\n${it.body()?.head?.errordesc}")
                        }
                        else if (it.body()?.head?.errorflag == "N" || it.body()?.head?.errorcode == "0") {
                            listtypeItemDataArray.clear()
                            listtypeItemYearArray.clear()
                            for (items in it.body()?.body!!.paidtype!!) {
                                var listtypeItemData = ListtypeItemData()
                                listtypeItemData.paidtype = items.paidtype
                                listtypeItemData.description = items.description

                                // Only the types listed inside each group are added. Groups A, P
                                // and U tag them with stickyID 1, 2 and 3, and groups with any
                                // other paidtype are skipped.
                                if (items.paidtype == "A"){
                                    for (item in items.listtype!!){
                                        listtypeItemData =  ListtypeItemData()
                                        listtypeItemData.absencetype = item!!.absencetype
                                        listtypeItemData.absencetypeid = item.absencetypeid
                                        listtypeItemData.stickyID = 1
                                        listtypeItemDataArray.add(listtypeItemData)
                                    }
                                }
                                else if (items.paidtype == "P"){
                                    for (item in items.listtype!!){
                                        listtypeItemData =  ListtypeItemData()
                                        listtypeItemData.absencetype = item!!.absencetype
                                        listtypeItemData.absencetypeid = item.absencetypeid
                                        listtypeItemData.stickyID = 2
                                        listtypeItemDataArray.add(listtypeItemData)
                                    }
                                }
                                else if (items.paidtype == "U"){
                                    for (item in items.listtype!!){
                                        listtypeItemData =  ListtypeItemData()
                                        listtypeItemData.absencetype = item!!.absencetype
                                        listtypeItemData.absencetypeid = item.absencetypeid
                                        listtypeItemData.stickyID = 3
                                        listtypeItemDataArray.add(listtypeItemData)
                                    }
                                }
                            }
                            // Years are appended after the lists are cleared above. This runs only
                            // from initInstance, so it happens once per view creation.
                            for (items in it.body()?.body!!.years!!.listyear!!) {
                                val listyearItemData = ListyearItemData()
                                listyearItemData.year = items
                                listtypeItemYearArray.add(listyearItemData)
                            }
                            Log.d(TAG,"Success::\t\nbody ${it.body()} " +
                                    " \t\nmessage ${it.message()}"
                            )
                        }
                        else {
                            Log.d(TAG,"Fail:: " +
                                    "\t\n${it}" +
                                    " \t\nbody ${it.body()}" +
                                    " \t\nmessage ${it.message()}"
                            )
                        }
                    }
                    else
                    {
                        // A non-2xx response only logs its error body. The dialog lists keep their
                        // previous contents.
                        Log.e(TAG, it.errorBody()?.string())
                    }
                },
                Consumer {
                    Log.d(TAG,"Error:: " +
                            "${it.message}"
                    )
                }
            )
        compositeDisposable.add(disposable)
    }

    /**
     * Each call replaces listteamabsencehistoryTemp and then reports the outcome through
     * getnewViewabsencehistoryCallBack. tabstatus is passed through unchanged.
     */
    private fun getnewViewteamabsenceHistory(userid: String, language: String, absenceid: String, years: String,startdate: String,enddate: String, tabstatus: Boolean)
    {
        disposable = client.getnewViewteamabsenceHistory(userid,language,absenceid,years,startdate,enddate)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer {
                    Log.d(TAG,"getnewViewteamabsenceHistory:: $it")
                    if (it.isSuccessful)
                    {
                        // This is the same error test as for the absence types. On a server error
                        // the team list is emptied and the callback gets nulls, so every page is
                        // rebuilt empty.
                        if (it.body()?.head?.errorflag != "N" && it.body()?.head?.errorcode != "0" && (it.body()?.head?.errorflag == "Y" || it.body()?.head?.errorcode != "0")){
                            listteamabsencehistoryTemp.clear()
                            getnewViewabsencehistoryCallBack.let { func -> func?.invoke(null,null, tabstatus) }
                            Log.d(TAG,"Errorcode::\t\n${it.body()?.head?.errorcode} \t\n${it.body()?.head?.errordesc}")
                        }
                        else if (it.body()?.head?.errorflag == "N" || it.body()?.head?.errorcode == "0") {
                            listteamabsencehistoryTemp.clear()

                            // Caches the whole response. updateTab with statusReload true clears
                            // it before requesting again.
                            newViewteamabsenceHistoryData = it.body()

                            it.body()?.body?.listteamabsencehistory?.forEach {
                                // Copies each team member's name, image, history and user id into
                                // a new item for the shared list.
                                listteamabsencehistoryTemp.add(ListteamabsencehistoryItem(it.empname,it.image,it.listabsencehistory,it.userid))
                            }
                            newViewteamabsenceHistoryData?.let {
                                getnewViewabsencehistoryCallBack?.invoke(listteamabsencehistoryTemp, it, tabstatus)
                            }
                            Log.d(TAG,"Success::\t\nbody ${it.body()} " +
                                    " \t\nmessage ${it.message()}"
                            )
                        }
                        else {
                            Log.d(TAG,"Fail:: " +
                                    "\t\n${it}" +
                                    " \t\nbody ${it.body()}" +
                                    " \t\nmessage ${it.message()}"
                            )
                        }
                    }
                    else
                    {
                        Log.e(TAG, it.errorBody()?.string())
                        // An HTTP failure empties the pages like a server error does.
                        listteamabsencehistoryTemp.clear()
                        getnewViewabsencehistoryCallBack?.invoke(null, null, tabstatus)
                    }
                },
                Consumer {
                    // A network or parsing failure is logged, and the pages are then emptied in
                    // the same way.
                    Log.d(TAG,"Error:: " +
                            "${it.message}"
                    )
                    listteamabsencehistoryTemp.clear()
                    getnewViewabsencehistoryCallBack?.invoke(null, null, tabstatus)
                }
            )
        compositeDisposable.add(disposable)
    }

    private fun reloadData(){
        // Repeats the request with the current filters and tabstatus false, so the existing tab
        // setup is kept. It requires userid and typeSelect, which initInstance sets.
        getnewViewteamabsenceHistory(userid!!,language,typeSelect!!,typeYear ?: "",startdate ?: "",enddate ?: "",false)

    }

    companion object{
        @JvmStatic
        fun newInstance(userid: String?,statusHide: Boolean): LeaveSubordinateMainHistoryManagerContainScreenV2 {
            val leaveMainRootScreenV2 = LeaveSubordinateMainHistoryManagerContainScreenV2()
            val args = Bundle()
            args.putString("USER_ID",userid)
            args.putBoolean("statusHide",statusHide)
            leaveMainRootScreenV2.arguments = args
            return leaveMainRootScreenV2
        }

        private var rootview: View? = null
        /**
         * Set in onViewCreated to the latest instance, and read by the tab listener to call
         * updateTab.
         */
        lateinit var updatableLeaveHistoryManagerContainScreenV2: UpdatableTab
    }
}
