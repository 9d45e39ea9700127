/*
 * Shows a user's leave history as four swipeable pages: all records, then approved, pending and
 * rejected groups, with filters for leave type, year and date range. On view creation it reads the
 * user id and toolbar flag from the arguments. It requests the leave-type and year lists that feed
 * the filter dialogs, and it requests the history with leave type ALL and the year from TimeYears.
 * Each history response goes through getnewViewabsencehistoryCallBack, which sorts the records
 * into four lists by status code, rebuilds the ViewPager2 adapter and, on the first load only,
 * attaches the tabs. Dialog choices come back through the listener methods, which update the
 * shared filter fields and call reloadData, while updateTab, reachable through the companion
 * reference, switches tab or forces a reload. All requests are held in one CompositeDisposable
 * that is cleared when the view is destroyed.
 */
package fwg.mdc.btc.ezprompt.screen.ezleaveV2.leaveHistoryScreen

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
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
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback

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
import fwg.mdc.btc.ezprompt.listener.ezleave.SimpleListListener.OnListViewabsencehistoryTypeListener
import fwg.mdc.btc.ezprompt.listener.ezleave.SimpleListListener.OnRangDateTimeSelectListener
import fwg.mdc.btc.ezprompt.listener.ezleave.SimpleListListener.OnSelectListListener
import fwg.mdc.btc.ezprompt.listener.ezleave.SimpleListListener.OnSelectYearListListener
import fwg.mdc.btc.ezprompt.listener.ezprompt.UpdatableTab
import fwg.mdc.btc.ezprompt.model.ezleave.new_viewabsencehistory.ListabsencehistoryItem
import fwg.mdc.btc.ezprompt.model.ezleave.new_viewabsencehistory.NewViewabsencehistory
import fwg.mdc.btc.ezprompt.screen.ezleaveV2.leaveBalanceManager.LeaveBalanceManagerScreenV2
import fwg.mdc.btc.ezprompt.service.Service

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Date

class LeaveHistoryManagerContainScreenV2 : ScreenUnit(), UpdatableTab,
        OnListViewabsencehistoryTypeListener, OnSelectListListener,
        OnSelectYearListListener, OnRangDateTimeSelectListener {
    /**
     * Each of these three properties returns the fragment itself, so the dialogs opened in
     * initInstance report choices back to the override methods below.
     */
    private val onSelectListListener: OnSelectListListener
        get() = this
    private val onSelectYearListListener: OnSelectYearListListener
        get() = this
    private val onRangDateTimeSelectListener: OnRangDateTimeSelectListener
        get() = this

    override fun onListViewabsencehistoryTypeListener(absenceid: String?, yearly: String?) {
    }

    override fun updatableAllselectsetImg(updatableAllselect: Boolean?) {
    }

    /**
     * Stores the tab so setViewPager2 can reopen it after rebuilding the adapter, then selects it.
     * statusReload must be non-null: true drops the held response and fetches again with the
     * current filters, while false only switches tab. Selecting a tab that is already selected
     * makes TabLayout report a reselection, not a selection, so the call coming from
     * setTabSelected does not loop back here.
     */
    override fun updateTab(statusReload: Boolean?, numTab: Int?) {
        this.numTab = numTab
        if (statusReload!!) {
            newViewabsencehistoryData = null
            reloadData()
        }
        numTab?.let { selectTab ->
            tabLayoutLeaveBalanceManager.getTabAt(selectTab)?.select()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Runs after onCreateView has set rootView, so the lateinit field is ready here and
     * requireView is valid for the setup below.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setFrangment(TAG, rootView)
        KeyboardUtil.hideKeyboardOnTuchScreen(rootView, getActivityMain() as Activity)
        // Publishes this instance through the companion; the tab listener and other screens call
        // updateTab through it, and it always points at the latest instance to reach this line.
        updatableLeaveHistoryManagerContainScreenV2 = this
        if (rootView != null) {
            // Without arguments statusHide keeps its default true; with arguments but no
            // statusHide key, Bundle.getBoolean gives false.
            if (arguments != null) {
                val bundle = arguments
                // A missing USER_ID leaves userid null, and both requests started in initInstance
                // assert it.
                userid = bundle?.getString("USER_ID")
                statusHide = bundle?.getBoolean("statusHide")
            }
            initToolbar(rootView)
            initInstance(rootView)
        }
    }

    /**
     * Only inflates and keeps the layout; all wiring waits for onViewCreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.screen_leave_history_manager_contain_v2, container, false)
        return rootView
    }

    /**
     * statusHide must be non-null here: true shows the toolbar, false hides it. The back control
     * first tells LeaveBalanceManagerScreenV2 to update through its static reference, then leaves
     * with goback(false).
     */
    private fun initToolbar(rootview: View) {
        if (statusHide!!) {
            requireView().findViewById<View>(R.id.toolbar).visibility = View.VISIBLE
        } else {
            requireView().findViewById<View>(R.id.toolbar).visibility = View.GONE
        }
        titleToolbar = rootview.findViewById<View>(R.id.title) as TextView
        titleToolbar?.let {
            it.text = context!!.resources.getString(R.string.toolbar_title_leave_history)
        }

        val backView = rootview.findViewById<View>(R.id.backView)
        val backIcon = rootview.findViewById<View>(R.id.backIcon) as ImageView
        backView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                hideKeyboard(this@LeaveHistoryManagerContainScreenV2)
                LeaveBalanceManagerScreenV2.updatableLeaveBalanceManagerScreenV2.update()
                goback(false)
            }
        })
    }

    /**
     * Order matters: the history request starts before getnewViewabsencehistoryCallBack is
     * assigned. This works because results are delivered through the main-thread scheduler, so
     * they run only after this method returns. The leave-type request fills listtypeItemDataArray
     * and listtypeItemYearArray, which are handed to the two dialogs when they are opened.
     */
    private fun initInstance(rootview: View) {
        tabLayoutLeaveBalanceManager = rootview.findViewById(R.id.tabLayoutLeaveBalanceManager)
        getnewgetabsencetype(userid!!, language)
        // These defaults apply only while the fields are still null, so when the view is recreated
        // the fragment keeps the filters the user already chose.
        if (typeSelect == null) {
            typeSelect = "ALL"
        }
        if (typeYear == null) {
            typeYear = TimeYears(context!!)
        }
        // tabStatus true marks the first load, so the callback attaches the tabs; a null year or
        // date is sent as an empty string.
        getnewViewabsencehistory(userid!!, language, typeSelect!!, typeYear ?: "", startdate
                ?: "", enddate ?: "", true)
        // Runs on the main thread for each history response, or with null after an error. The four
        // lists are cleared first so counts never mix two responses. Records are grouped only when
        // perioddate is non-empty: AP and DC go to approved, WA and WC to pending, DN and CN to
        // rejected, and every record also goes to the all list. For example, codes AP, WA, WA and
        // one other code give counts 4, 1, 2 and 0.
        getnewViewabsencehistoryCallBack = { viewAbsencehistory, tabStatus ->
            _leaveApproveListAll.clear()
            _leaveApproveListAP_DC.clear()
            _leaveApproveListWA_WC.clear()
            _leaveApproveListDN_CN.clear()

            if (viewAbsencehistory?.body?.perioddate != null && viewAbsencehistory?.body?.perioddate != "") {
                requireView().findViewById<TextView>(R.id.titleLeaveDate).text = viewAbsencehistory?.body?.perioddate
                viewAbsencehistory?.body?.listabsencehistory?.forEach {
                    _leaveApproveListAll.add(it)
                    if (it.statuscode == "AP" || it.statuscode == "DC") {
                        _leaveApproveListAP_DC.add(it)
                    }
                    if (it.statuscode == "WA" || it.statuscode == "WC") {
                        _leaveApproveListWA_WC.add(it)
                    }
                    if (it.statuscode == "DN" || it.statuscode == "CN") {
                        _leaveApproveListDN_CN.add(it)
                    }
                }
            }

            setViewPager2()
            if (tabStatus) {
                // The mediator is attached only on the first load, after setViewPager2 has given
                // the pager an adapter, which TabLayoutMediator needs at attach time. Reloads pass
                // false so no second mediator is attached to the same tabs.
                setTab()
            }
            Unit
        }
        // The tab listener is added once per view, outside the callback, so reloads do not stack
        // listeners.
        setTabSelected()
        val btnLeaveHistoryToolbar = requireView().findViewById<ImageView>(R.id.btnLeaveHistoryToolbar)
        btnLeaveHistoryToolbar.setImageDrawable(ContextCompat.getDrawable(requireContext(),
                R.drawable.ic_leave_search))
        val tvLeaveTypeDialog = requireView().findViewById<TextView>(R.id.tvLeaveTypeDialog)
        tvLeaveTypeDialog.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                // The leave-type dialog gets the list built by getnewgetabsencetype and reports
                // the chosen type to onSelectListListener.
                val searchTypeDialog = LeaveTypeListDialog(onSelectListListener,
                        getString(R.string.search_select_leave_type_hint),
                        listtypeItemDataArray)
                searchTypeDialog.show(fragmentManager!!, "my_fragment")
            }
        })
        val btnLeaveSelectTime = requireView().findViewById<ImageView>(R.id.btnLeaveSelectTime)
        btnLeaveSelectTime.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                // The range dialog gets the TimeYears value and the year list built by
                // getnewgetabsencetype, and reports a chosen range to
                // onRangDateTimeSelectListener.
                val datepickerRangeDialog = DatepickerRangeDialog(
                        onRangDateTimeSelectListener,
                        TimeYears(requireContext()),
                        listtypeItemYearArray)
                datepickerRangeDialog.setCancelable(true)
                datepickerRangeDialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0)
                datepickerRangeDialog.show(childFragmentManager, "datepickerRangeDialog")
            }
        })
    }

    /**
     * Positions 0 to 3 match the adapter pages: all, approved, pending, rejected. Every tab gets
     * only an icon and a hidden badge, so the counts appear in titleLeaveType rather than on the
     * tabs.
     */
    private fun setTab() {
        TabLayoutMediator(tabLayoutLeaveBalanceManager,
                requireView().findViewById(R.id.viewPager2LeaveBalanceManager),
                object : TabLayoutMediator.TabConfigurationStrategy {
                    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                        when (position) {
                            0 -> {
                                tab.setIcon(R.drawable.ic_leave_history_detail_clock)
                                val badge = tab.orCreateBadge
                                badge.isVisible = false
                            }
                            1 -> {
                                tab.setIcon(R.drawable.ic_leave_history_detail_ap)
                                val badge = tab.orCreateBadge
                                badge.isVisible = false
                            }
                            2 -> {
                                tab.setIcon(R.drawable.ic_leave_history_detail_wa)
                                val badge = tab.orCreateBadge
                                badge.isVisible = false
                            }
                            3 -> {
                                tab.setIcon(R.drawable.ic_leave_history_detail_dn)
                                val badge = tab.orCreateBadge
                                badge.isVisible = false
                            }
                        }
                    }
                }
        ).attach()
    }

    /**
     * Selecting a tab stores its position through updateTab(false, ...), so a later adapter
     * rebuild reopens the same page without fetching again.
     */
    private fun setTabSelected() {
        tabLayoutLeaveBalanceManager.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                tab.getOrCreateBadge()
                updatableLeaveHistoryManagerContainScreenV2.updateTab(false, tabLayoutLeaveBalanceManager.selectedTabPosition)
                tabLayoutLeaveBalanceManager.selectedTabPosition
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    /**
     * Called for every response, it replaces the adapter, so all four pages are created again from
     * the response held in newViewabsencehistoryData at that moment. An offscreen limit of 4 keeps
     * every one of the four pages alive once built.
     */
    private fun setViewPager2() {
        requireView().findViewById<ViewPager2>(R.id.viewPager2LeaveBalanceManager).offscreenPageLimit = 4
        //Set Adapter
        requireView().findViewById<ViewPager2>(R.id.viewPager2LeaveBalanceManager).adapter =
                AdapterViewPager2(childFragmentManager, lifecycle)
        // numTab reopens the page chosen before the rebuild; null opens page 0.
        requireView().findViewById<ViewPager2>(R.id.viewPager2LeaveBalanceManager).currentItem = numTab
                ?: 0
        requireView().findViewById<ViewPager2>(R.id.viewPager2LeaveBalanceManager).isUserInputEnabled = true
        // The previous callback is removed before a new one is made, so after several reloads only
        // one callback updates the title.
        pageChangeCallback?.let {
            requireView().findViewById<ViewPager2>(R.id.viewPager2LeaveBalanceManager).unregisterOnPageChangeCallback(it)
        }
        pageChangeCallback = object : OnPageChangeCallback() {
                    override fun onPageScrollStateChanged(state: Int) {
                        super.onPageScrollStateChanged(state)
                    }

                    // Sets titleLeaveType to the group label, adding the count only when the group
                    // is not empty. With three approved records page 1 shows the approve label
                    // followed by (3); with none, just the label. Counts come from the lists
                    // filled by the response callback.
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        when (position) {
                            0 -> {
                                if (_leaveApproveListAll.size != 0) {
                                    requireView().findViewById<TextView>(R.id.titleLeaveType).text = "${getString(R.string.leave_history_all)} (${_leaveApproveListAll.size})"
                                } else {
                                    requireView().findViewById<TextView>(R.id.titleLeaveType).text = "${getString(R.string.leave_history_all)}"

                                }
                                Log.d(TAG, "onTabSelected " + tabLayoutLeaveBalanceManager.selectedTabPosition)
                            }
                            1 -> {
                                if (_leaveApproveListAP_DC.size != 0) {
                                    requireView().findViewById<TextView>(R.id.titleLeaveType).text = "${getString(R.string.leave_history_approve)} (${_leaveApproveListAP_DC.size})"
                                } else {
                                    requireView().findViewById<TextView>(R.id.titleLeaveType).text = "${getString(R.string.leave_history_approve)}"

                                }
                                Log.d(TAG, "onTabSelected " + tabLayoutLeaveBalanceManager.selectedTabPosition)
                            }
                            2 -> {
                                if (_leaveApproveListWA_WC.size != 0) {
                                    requireView().findViewById<TextView>(R.id.titleLeaveType).text = "${getString(R.string.leave_history_wait)} (${_leaveApproveListWA_WC.size})"
                                } else {
                                    requireView().findViewById<TextView>(R.id.titleLeaveType).text = "${getString(R.string.leave_history_wait)}"

                                }
                                Log.d(TAG, "onTabSelected " + tabLayoutLeaveBalanceManager.selectedTabPosition)
                            }
                            3 -> {
                                if (_leaveApproveListDN_CN.size != 0) {
                                    requireView().findViewById<TextView>(R.id.titleLeaveType).text = "${getString(R.string.leave_history_reject)} (${_leaveApproveListDN_CN.size})"
                                } else {
                                    requireView().findViewById<TextView>(R.id.titleLeaveType).text = "${getString(R.string.leave_history_reject)}"

                                }
                                Log.d(TAG, "onTabSelected " + tabLayoutLeaveBalanceManager.selectedTabPosition)
                            }
                        }

                    }
                }
        requireView().findViewById<ViewPager2>(R.id.viewPager2LeaveBalanceManager)
                .registerOnPageChangeCallback(pageChangeCallback!!)
    }

    /**
     * Logs the chosen item as JSON, shows its name and keeps its absencetypeid as the type filter.
     * Both the item and its id must be non-null, since reloadData asserts typeSelect. Year and
     * date-range filters stay as they were.
     */
    override fun onSelectListListener(listtypeItemData: ListtypeItemData?) {
        Log.e("SimpleListData", Gson().toJson(listtypeItemData))
        requireView().findViewById<TextView>(R.id.tvLeaveTypeDialog).text = listtypeItemData!!.absencetype
        typeSelect = listtypeItemData.absencetypeid
        reloadData()
    }

    /**
     * Only the year changes; a date range chosen earlier stays in startdate and enddate and is
     * still sent.
     */
    override fun onSelectYearListListener(listyearItemData: ListyearItemData) {
        typeYear = listyearItemData.year
        reloadData()
    }

    /**
     * Choosing a range blanks the year filter, so the request carries an empty year plus both
     * dates. Dates are written as two-digit day, two-digit month and four-digit year separated by
     * slashes, in the device's default locale. Both dates must be non-null, because
     * SimpleDateFormat.format rejects null.
     */
    override fun onRangDateTimeSelectListener(
            startDateTime: Date?, startDateString: String?,
            endDateTime: Date?, endDateString: String?
    ) {
        typeYear = ""
        val simpleDateFormatTH = SimpleDateFormat("dd/MM/yyyy")

        val start = simpleDateFormatTH.format(startDateTime)
        val end = simpleDateFormatTH.format(endDateTime)

        startdate = start
        enddate = end
        reloadData()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    /**
     * clear disposes every request still running, so a late response cannot call requireView on a
     * destroyed view. Unlike dispose, it leaves the container usable when the view is created
     * again.
     */
    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    /**
     * Pages are owned by this fragment's child fragment manager and follow its lifecycle.
     * Each page is built from the response held when createFragment runs.
     */
    private inner class AdapterViewPager2(fragmentManager: FragmentManager?,
                                          lifecycle: Lifecycle) : FragmentStateAdapter(fragmentManager!!, lifecycle) {
        override fun createFragment(position: Int): Fragment {
            var frangment: Fragment? = null
            when (position) {
                0 -> frangment = LeaveHistoryAllScreenV2.newInstance(userid, newViewabsencehistoryData, "All", statusHide)
                1 -> frangment = LeaveHistoryAllScreenV2.newInstance(userid, newViewabsencehistoryData, "Approved", statusHide)
                2 -> frangment = LeaveHistoryAllScreenV2.newInstance(userid, newViewabsencehistoryData, "Pending", statusHide)
                3 -> frangment = LeaveHistoryAllScreenV2.newInstance(userid, newViewabsencehistoryData, "Reject", statusHide)
            }

            return frangment!!
        }

        override fun getItemCount(): Int {
            return 4
        }
    }

    /**
     * Filter state shared by initInstance, the dialog listeners and reloadData; it lives on the
     * fragment, so it outlives a recreated view.
     */
    private var userid: String? = null
    private var typeSelect: String? = null
    private var typeYear: String? = null
    private var startdate: String? = null
    private var enddate: String? = null
    /**
     * Last selected tab, set by updateTab and read by setViewPager2.
     */
    private var numTab: Int? = null
    private var pageChangeCallback: OnPageChangeCallback? = null
    /**
     * true shows the toolbar; onViewCreated overwrites it from the arguments when there are any.
     */
    private var statusHide: Boolean? = true


    private val TAG = "LeaveBalanceManagerContainScreenV2"

    private var titleToolbar: TextView? = null
    private lateinit var rootView: View
    lateinit var tabLayoutLeaveBalanceManager: TabLayout

    /**
     * Built on first use from Service.callretrofitEzLeave and reused for both requests.
     */
    val client: ArticlesApiClient by lazy { Service.callretrofitEzLeave }

    /**
     * Each request overwrites this with its subscription; disposables keeps every one until the
     * view is destroyed.
     */
    lateinit var disposable: Disposable
    private val disposables = CompositeDisposable()

    /**
     * Newest successful response, or null after an error or a forced reload; pages read it when
     * createFragment runs.
     */
    private var newViewabsencehistoryData: NewViewabsencehistory? = null

    /**
     * Rebuilt on every response by the callback in initInstance and read by onPageSelected for the
     * title counts.
     */
    private var _leaveApproveListAll: ArrayList<ListabsencehistoryItem> = ArrayList<ListabsencehistoryItem>()
    private var _leaveApproveListAP_DC: ArrayList<ListabsencehistoryItem> = ArrayList<ListabsencehistoryItem>()
    private var _leaveApproveListWA_WC: ArrayList<ListabsencehistoryItem> = ArrayList<ListabsencehistoryItem>()
    private var _leaveApproveListDN_CN: ArrayList<ListabsencehistoryItem> = ArrayList<ListabsencehistoryItem>()

    /**
     * Set once in initInstance; takes the response or null, plus the first-load flag. Its return
     * value is ignored, which is why the lambda ends with Unit.
     */
    var getnewViewabsencehistoryCallBack: ((NewViewabsencehistory?, Boolean) -> Any)? = null

    /**
     * Filled by getnewgetabsencetype and handed to the leave-type and range dialogs.
     */
    private var listtypeItemDataArray: ArrayList<ListtypeItemData> = ArrayList<ListtypeItemData>()
    private var listtypeItemYearArray: ArrayList<ListyearItemData> = ArrayList<ListyearItemData>()

    /**
     * Success is either errorflag N or errorcode 0, and then both lists are rebuilt from scratch.
     * Types are flattened out of their paid-type groups: A items get stickyID 1, P items 2 and U
     * items 3, and groups with any other code add nothing. An error head shows errordesc in a
     * dialog and leaves both lists as they were. HTTP failures and thrown errors are only logged
     * and leave the lists unchanged as well.
     */
    private fun getnewgetabsencetype(userid: String,
                                     language: String) {
        disposable = client.getnewgetabsencetype(userid, language)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer {
                    Log.d(TAG, "getnewgetabsencetype:: " + it)
                    if (it.isSuccessful) {
                        if (it.body()?.head?.errorflag == "N"
                                || it.body()?.head?.errorcode == "0") {

                            listtypeItemDataArray.clear()
                            // A null body, paid-type list or year list throws inside the success
                            // consumer; RxJava passes that to the error consumer, so it is only
                            // logged.
                            it.body()?.body!!.paidtype!!.forEach { paidtype ->
                                var listtypeItemData = ListtypeItemData()
                                listtypeItemData.paidtype = paidtype.paidtype
                                listtypeItemData.description = paidtype.description

                                when (paidtype.paidtype) {
                                    "A" -> {
                                        paidtype.listtype!!.forEach {
                                            listtypeItemData = ListtypeItemData()
                                            listtypeItemData.absencetype = it!!.absencetype
                                            listtypeItemData.absencetypeid = it.absencetypeid
                                            listtypeItemData.stickyID = 1
                                            listtypeItemDataArray.add(listtypeItemData)
                                        }
                                    }
                                    "P" -> {
                                        paidtype.listtype!!.forEach {
                                            listtypeItemData = ListtypeItemData()
                                            listtypeItemData.absencetype = it!!.absencetype
                                            listtypeItemData.absencetypeid = it.absencetypeid
                                            listtypeItemData.stickyID = 2
                                            listtypeItemDataArray.add(listtypeItemData)
                                        }
                                    }
                                    "U" -> {
                                        paidtype.listtype!!.forEach {
                                            listtypeItemData = ListtypeItemData()
                                            listtypeItemData.absencetype = it!!.absencetype
                                            listtypeItemData.absencetypeid = it.absencetypeid
                                            listtypeItemData.stickyID = 3
                                            listtypeItemDataArray.add(listtypeItemData)
                                        }
                                    }
                                }
                            }
                            listtypeItemYearArray.clear()
                            var listtypeItemYearArrayData: ListyearItemData
                            // Each year string is wrapped in its own ListyearItemData, in the
                            // order the response gives.
                            it.body()?.body!!.years!!.listyear!!.forEach { listyear ->
                                listtypeItemYearArrayData = ListyearItemData()
                                listtypeItemYearArrayData.year = listyear
                                listtypeItemYearArray.add(listtypeItemYearArrayData)
                            }
                            Log.d(TAG, "Success::\t\nbody ${it.body()}  \t\nmessage ${it.message()}")
                        } else if (it.body()?.head?.errorflag == "Y"
                                || it.body()?.head?.errorcode != "0") {
                            // toString turns a missing description into the text null.
                            dialogValidate(it.body()?.head?.errordesc.toString())
                            Log.d(TAG, "Errorcode::\t\n${it.body()?.head?.errorcode} \t\n${it.body()?.head?.errordesc}")
                        } else {
                            Log.d(TAG, "Fail:: \t\n$it \t\nbody ${it.body()} \t\nmessage ${it.message()}")
                        }
                    } else {
                        Log.e(TAG, it.errorBody()?.string())
                    }
                }, Consumer { t: Throwable ->
            Log.d(TAG, "Error:: ${t.message}")
        })
        disposables.add(disposable)
    }

    /**
     * Each call starts a new request without cancelling earlier ones, so after quick filter
     * changes the pages show whichever response arrives last. tabStatus is only passed through to
     * the callback.
     */
    private fun getnewViewabsencehistory(userid: String,
                                         language: String,
                                         absenceid: String,
                                         years: String,
                                         startdate: String,
                                         enddate: String,
                                         tabStatus: Boolean) {
        disposable = client.getnewViewabsencehistory(
                userid,
                language,
                absenceid,
                years,
                startdate,
                enddate)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer {
                    Log.d(TAG, "getnewViewabsencehistory:: " + it)
                    if (it.isSuccessful) {
                        if (it.body()?.head?.errorflag == "N"
                                || it.body()?.head?.errorcode == "0") {

                            // An error response passes null to the callback, so every page is
                            // rebuilt empty. An HTTP failure or a thrown error passes null the
                            // same way.
                            newViewabsencehistoryData = it.body()
                            // A successful head with no body delivers nothing, so the pages keep
                            // their last content.
                            newViewabsencehistoryData?.let {
                                getnewViewabsencehistoryCallBack?.invoke(it, tabStatus)
                            }
                            Log.d(TAG, "Success::\t\nbody ${it.body()}  \t\nmessage ${it.message()}")
                        } else if (it.body()?.head?.errorflag == "Y"
                                || it.body()?.head?.errorcode != "0") {
                            newViewabsencehistoryData = null
                            getnewViewabsencehistoryCallBack?.invoke(newViewabsencehistoryData, tabStatus)
                            Log.d(TAG, "Errorcode::\t\n${it.body()?.head?.errorcode} \t\n${it.body()?.head?.errordesc}")
                        } else {
                            Log.d(TAG, "Fail:: \t\n$it \t\nbody ${it.body()} \t\nmessage ${it.message()}")
                        }
                    } else {
                        Log.e(TAG, it.errorBody()?.string())
                        newViewabsencehistoryData = null
                        getnewViewabsencehistoryCallBack?.invoke(newViewabsencehistoryData, tabStatus)
                    }
                }, Consumer { t: Throwable ->
            Log.d(TAG, "Error:: ${t.message}")
            newViewabsencehistoryData = null
            getnewViewabsencehistoryCallBack?.invoke(newViewabsencehistoryData, tabStatus)
        })
        disposables.add(disposable)
    }

    /**
     * Repeats the request with the current filters and tabStatus false, so the tabs are not
     * attached again; userid and typeSelect must be non-null.
     */
    private fun reloadData() {
        getnewViewabsencehistory(userid!!,
                language,
                typeSelect!!,
                typeYear
                        ?: "",
                startdate ?: "",
                enddate
                        ?: "",
                false)
    }

    companion object {
        /**
         * Holds the latest instance to reach onViewCreated; reading it before any instance has
         * done so throws, as the property is lateinit.
         */
        lateinit var updatableLeaveHistoryManagerContainScreenV2: UpdatableTab

        /**
         * Passes the user id and toolbar flag as arguments, so onViewCreated can read them back,
         * including after the system recreates the fragment.
         */
        @JvmStatic
        fun newInstance(userid: String?, statusHide: Boolean): LeaveHistoryManagerContainScreenV2 {
            val screen = LeaveHistoryManagerContainScreenV2()
            val bundle = Bundle()
            bundle.putString("USER_ID", userid)
            bundle.putBoolean("statusHide", statusHide)
            screen.arguments = bundle
            return screen
        }
    }
}
