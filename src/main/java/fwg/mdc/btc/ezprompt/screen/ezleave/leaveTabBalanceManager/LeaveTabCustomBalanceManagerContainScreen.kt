/*
 * Hosts leave-balance child screens in one container and, for some managers and admins, a bottom
 * bar that switches between the balance view and an approval list. onCreateView reads the user id,
 * user type and underlines from the arguments, then initInstance runs. initInstance starts an
 * async fetch of the approval list that later sets a badge on the approval tab, picks the bar's
 * visibility, loads the balance screen and wires tab selection. Every child switch goes through
 * loadFragment into fragment_container_data. The single disposable is shared by the fetch and
 * onDestroyView, and onScreenActive reruns initInstance, so the fetch repeats each time the screen
 * becomes active.
 */
package fwg.mdc.btc.ezprompt.screen.ezleave.leaveTabBalanceManager

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.cyrozo.KeyboardUtil
import com.cyrozo.ScreenUnit
import com.fxn.stash.Stash
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.roughike.bottombar.BottomBar

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.adapter.ezleave.LeaveHistoryPagerAdapter
import fwg.mdc.btc.ezprompt.connection.ezleave.ArticlesApiClient
import fwg.mdc.btc.ezprompt.extension.getLanguage
import fwg.mdc.btc.ezprompt.extension.ezleave.TimeYears
import fwg.mdc.btc.ezprompt.model.api_view_approvallist.ListapprovalItem
import fwg.mdc.btc.ezprompt.model.ezprompt.login.Login
import fwg.mdc.btc.ezprompt.screen.ezleave.leaveHistoryScreen.LeaveHistoryManagerContainScreen
import fwg.mdc.btc.ezprompt.screen.ezleave.leaveSearchTeamWork.LeaveSearchTeamWorkScreen
import fwg.mdc.btc.ezprompt.service.Service
import fwg.mdc.btc.ezprompt.singleton.CacheManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Acts as its own page-change and click listener; the page callbacks only update the toolbar title
 * and icon, and the click handler routes to other screens.
 */
class LeaveTabCustomBalanceManagerContainScreen : ScreenUnit(), ViewPager.OnPageChangeListener,
    View.OnClickListener {

    /**
     * Read from the "USER_ID" argument; initInstance and the approval fetch require it to be
     * non-null.
     */
    private var userid: String? = null
    /**
     * Read from the "USER_TYPE" argument; "E", "M" and "A" are the only values the branching in
     * initInstance checks for.
     */
    private var usertype: String? = null

    private var leaveManagerScreen: LeaveBalanceManagerScreen? = null
    private var leaveBalanceApprove: LeaveBalanceApproveManagerScreen? = null

    /**
     * Holds the last position reported by onPageScrolled and stays -1 until the first callback.
     */
    internal var currentPage = -1
    private var login: Login? = null
    private var compid: String? = null
    private val TAG = "LeaveHistoryContainScreen"

    private var toolbarTitle: TextView? = null
    internal var btnLeaveHistory: ImageView? = null
    internal var btnApprove: ImageView? = null

    internal var tabLayout: TabLayout? = null
    internal var tabCall2: TabLayout.Tab? = null
    private var onProgress2: View? = null
    private var viewPager: ViewPager? = null
    private var leaveHistoryPagerAdapter: LeaveHistoryPagerAdapter? = null

    lateinit var navigation: BottomNavigationView
    lateinit var disposable: Disposable

    var fragment: Fragment? = null
    internal var bottomBar: BottomBar? = null
    private var empNameHead: String? = null
    private var underlines: String? = null
    /**
     * Cleared before each fetch and then replaced, not appended to, by the list from a successful
     * response.
     */
    private var listapprovalItem: ArrayList<ListapprovalItem> = ArrayList()
    /**
     * Resolved from Service on first access, so no client is obtained until the first approval
     * fetch.
     */
    val client: ArticlesApiClient by lazy {
        Service.callretrofitEzLeave
    }

    private var leaveBalanceApproveManagerScreen: LeaveBalanceApproveManagerScreen? = null

    /**
     * The root view of this instance.
     */
    private var rootView: View? = null

    override fun onCreateView(
        inflaterMain: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflaterMain.inflate(
            R.layout.screen_leave_balance_manager_contain, container, false
        )

        if (rootView != null) {
            // The keys must match the ones written by newInstance; without arguments all three
            // fields stay null.
            if (arguments != null) {
                userid = arguments?.getString("USER_ID")
                usertype = arguments?.getString("USER_TYPE")
                underlines = arguments?.getString("underlines")
            }
            // Requires userid to be set, because initInstance passes it with !! to the approval
            // fetch.
            initInstance(rootView!!)

        }

        return rootView
    }

    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onDestroyView() {
        // Cancels any pending approval fetch so its callback cannot set a badge on a bar whose
        // view has been destroyed.
        if (::disposable.isInitialized) disposable.dispose()
        super.onDestroyView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    private fun initInstance(rootView: View) {
        bottomBar = rootView.findViewById<View>(R.id.bottomBar) as BottomBar

        // Asynchronous: the badge count arrives later on the main thread, after the visibility and
        // fragment setup below has already run. The cached "SITE" value must be non-null.
        loadModulelist(userid!!, CacheManager.getInstance().get("SITE")!!)


        bottomBar!!.getTabWithId(R.id.tab_checklist_active)



        // Example: "M" with underlines "2" shows the bar, while "M" with "-1", a null type, or "E"
        // hides it. When the type is "M" or "A", a non-null underlines must be an integer string
        // because toInt is applied to it.
        if (usertype.equals("E")) {
            bottomBar!!.visibility = View.GONE
            // All three branches load the same balance screen with the same arguments; only the
            // bar's visibility differs.
            fragment = LeaveBalanceManagerScreen.newInstance("nameHeader!!", userid, true, false, true)
            loadFragment(fragment)

        } else if ((usertype.equals("M") || usertype.equals("A")) && (underlines?.toInt() ?: -1) >= 0) {
            bottomBar!!.visibility = View.VISIBLE

            fragment = LeaveBalanceManagerScreen.newInstance("nameHeader!!", userid, true, false, true)
            loadFragment(fragment)
        } else {
            bottomBar!!.visibility = View.GONE
            fragment = LeaveBalanceManagerScreen.newInstance("nameHeader!!", userid, true, false, true)
            loadFragment(fragment)

        }


        // Each selection builds a new child screen. The manager tab passes true as the fourth
        // flag, unlike the initial load, which passes false.
        bottomBar!!.setOnTabSelectListener { tabId ->
            when (tabId) {
                R.id.tab_ic_manager -> {
                    fragment =
                        LeaveBalanceManagerScreen.newInstance("nameHeader!!", userid, true, true, true)
                    loadFragment(fragment)

                }
                R.id.tab_checklist_active -> {

                    val approveScreen =
                        LeaveBalanceApproveManagerScreen.newInstance("nameHeader!!", userid!!)
                    // The approval screen's checkNumber callback is given an empty lambda, so this
                    // container does not react to it.
                    approveScreen.checkNumber = { }
                    fragment = approveScreen
                    loadFragment(fragment)

                }

            }
        }

        // A notification marker kept in Stash. "ABSENCE_REQUEST" jumps to the tab at position 1,
        // and the marker is cleared so the jump happens only once.
        val notificationOpen = Stash.getString("notificationOpen")

        if (!notificationOpen.isNullOrEmpty()) {
            if (notificationOpen == "ABSENCE_REQUEST") {

                bottomBar!!.selectTabAtPosition(1)
                Stash.clear("notificationOpen")
                val intent = activity?.intent
                // Requires an attached activity. The activity's current intent is changed in
                // place, with flags added and the extra blanked; it is not relaunched here.
                intent!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                intent.putExtra("notificationOpen", "")
            }

            Log.d( "notificationOpen","notificationOpen $notificationOpen" )

        }

    }


    override fun onPageSelected(position: Int) {

    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        // Position 0 shows the balance title and the history icon. Position 1 shows the leave
        // title followed by " (1)" and the approve-search icon; other positions change nothing.
        currentPage = position
        if (position == 0) {

            if (toolbarTitle != null) {
                toolbarTitle?.text =
                    context!!.resources.getString(R.string.toolbar_title_leave_balance)
            }
            btnLeaveHistory?.setImageResource(R.drawable.ic_history)
        } else if (position == 1) {
            if (toolbarTitle != null) {
                toolbarTitle?.text =
                    context!!.resources
                        .getString(R.string.toolbar_title_leave) + " (" + 1 + ")"
            }


            btnLeaveHistory?.setImageResource(R.drawable.ic_search_manager_approve)
        }
    }

    /**
     * Disposes any earlier request before subscribing, so only the latest fetch can update the
     * badge. The network call runs on the io scheduler and the result is handled on the main
     * thread. Errors are swallowed by the empty error handler.
     */
    private fun loadModulelist(userid: String, site: String) {
        listapprovalItem.clear()
        if (::disposable.isInitialized) disposable.dispose()
        disposable = client.getapprovallist(
            userid,
            getLanguage(),
            TimeYears(context!!)
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { approvallist ->
                    Log.d(TAG, "result getManagerApproveSearch:: " + approvallist.toString())
                    Log.d(TAG, "result getManagerApproveSearch:: " + approvallist.body)
                    if (approvallist.head != null) {

                        // Only errorcode "0" updates the list, the header name and the badge; any
                        // other code or a missing head leaves them unchanged.
                        if (approvallist.head!!.errorcode == "0") {
                            listapprovalItem =
                                approvallist.body!!.listapproval as ArrayList<ListapprovalItem>

                            empNameHead = approvallist.body!!.empname

                            var count = 0
                            for (item in listapprovalItem) {

                                val mssageapprovallist = item.empname
                                val mssageapprovallist_userid = item.userid

                                val listabsencerequestItem = item.listabsencerequest
                                val mssageTypeApprove = listabsencerequestItem!!.size

                            }

                            // Badge shows the total number of pending absence requests
                            approvallist.body!!.listapproval?.let { listRest ->
                                for (item in listRest) {
                                    // Example: two entries with 3 and 0 pending requests give
                                    // count 3. count starts at 0 for each response, so the badge
                                    // shows a fresh total rather than a running one.
                                    val requestCount = item?.listabsencerequest?.size
                                    if (requestCount!! >= 0) {

                                        count += requestCount
                                        Log.e("BadgeCount", count.toString())
                                    }
                                }
                            }
                            // The badge goes on the approval tab even when the bar is hidden for
                            // the current user type.
                            bottomBar!!.getTabWithId(R.id.tab_checklist_active)
                                .setBadgeCount(count)

                        }
                    }
                },
                { }
            )
    }




    /**
     * An unmatched item id leaves the previous fragment in place, and it is loaded again.
     */
    fun onNavigationItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            R.id.navigation_leave_history_all -> {
                fragment =
                    LeaveBalanceManagerScreen.newInstance("nameHeader!!", userid, true, true, true)

            }
            R.id.navigation_leave_approve -> {

                fragment = LeaveBalanceApproveManagerScreen.newInstance("nameHeader!!", userid!!)

            }

        }
        return loadFragment(fragment)
    }

    /**
     * Replaces whatever is in the child container, without adding to the back stack. It returns
     * false only when given null.
     */
    private fun loadFragment(fragment: Fragment?): Boolean {
        //เปลี่ยนฟราก เม้น

        if (fragment != null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.fragment_container_data, fragment)
                .commit()
            return true
        }
        return false
    }

    override fun onClick(v: View) {

        when (v.id) {
            R.id.btn_leave_history -> {
                Log.d(TAG, "visible progress")
                // Opens the manager leave-history screen as a new screen rather than as a child of
                // this container.
                IntentFragment(
                    LeaveHistoryManagerContainScreen.newInstance(
                        "data", "data",
                        "", true
                    )
                )
            }
            R.id.btn_approve -> {
                Log.d(TAG, "visible progress")
                IntentFragment(
                    LeaveSearchTeamWorkScreen()
                )
            }
            R.id.btnBack-> {

                // Hides the keyboard before leaving so it does not stay open over the previous
                // screen.
                UpdateUI {
                    KeyboardUtil.HideKeyboard(activity)

                    goback(false)
                }
            }
        }
    }

    override fun onScreenActive() {
        super.onScreenActive()
        Log.d(TAG, "onBackPressed onScreenActive LeaveTabCustomBalanceManagerContainScreen")
        // Requires the view to exist. It refetches the badge count and sets up the bar listener
        // again each time the screen becomes active.
        initInstance(rootView!!)

    }

    companion object {
        /**
         * The argument keys here must match those read in onCreateView; "name" is stored but not
         * read by the shown code.
         */
        fun newInstance(
            nameHeader: String,
            userid: String?,
            usertype: String?,
            underlines: String?
        ): LeaveTabCustomBalanceManagerContainScreen {
            val f = LeaveTabCustomBalanceManagerContainScreen()
            val b = Bundle()
            b.putString("name", nameHeader)
            b.putString("USER_ID", userid)
            b.putString("USER_TYPE", usertype)
            b.putString("underlines", underlines)
            f.arguments = b
            return f
        }
    }
}
