/*
 * Hosts the leave-balance screen as a fragment whose ViewPager2 shows one page, or three pages for
 * usertype "M" or "A" when `underlines` parses to zero or more, with tabs bound through a
 * TabLayoutMediator. onCreateView inflates the layout, onViewCreated reads the Bundle arguments
 * and then builds the toolbar, pager, tabs and notification handling, so the arguments must be
 * read before the adapter counts its pages. Each page selection rewrites the shared toolbar title
 * and the action of the one toolbar button. A background request counts the pending absence
 * requests and shows that number as a badge on tab 1. Other screens reach the current instance
 * through a static UpdatableTab reference to reselect tabs, change the badge or update the
 * select-all icon.
 */
package fwg.mdc.btc.ezprompt.screen.ezleaveV2.leaveBalanceManager

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.cyrozo.KeyboardUtil
import com.cyrozo.ScreenUnit
import com.fxn.stash.Stash
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.connection.ezleave.ArticlesApiClient
import fwg.mdc.btc.ezprompt.extension.getLanguage
import fwg.mdc.btc.ezprompt.extension.hideKeyboard
import fwg.mdc.btc.ezprompt.extension.ezleave.TimeYears
import fwg.mdc.btc.ezprompt.listener.ezprompt.UpdatableTab
import fwg.mdc.btc.ezprompt.model.ezleave.new_getapprovallist.ListabsencerequestItem
import fwg.mdc.btc.ezprompt.model.ezleave.new_getapprovallist.ListapprovalItem
import fwg.mdc.btc.ezprompt.model.ezleave.new_getapprovallist.NewGetapprovallist
import fwg.mdc.btc.ezprompt.model.ezleave.new_viewabsencebalance.ListtypeItem
import fwg.mdc.btc.ezprompt.model.ezleave.new_viewabsencebalance.NewViewabsencebalance
import fwg.mdc.btc.ezprompt.screen.ezleaveV2.leaveBalanceApproveManager.LeaveBalanceApproveManagerScreenV2
import fwg.mdc.btc.ezprompt.screen.ezleaveV2.leaveHistoryScreen.LeaveHistoryManagerContainScreenV2
import fwg.mdc.btc.ezprompt.screen.ezleaveV2.leaveSubordinateManager.LeaveSubordinateMainHistoryManagerContainScreenV2
import fwg.mdc.btc.ezprompt.screen.ezleaveV2.leaveSubordinateManager.LeaveSubordinateMainScreenV2
import fwg.mdc.btc.ezprompt.service.Service

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import retrofit2.Response

class LeaveBalanceManagerContainScreenV2 : ScreenUnit(), UpdatableTab{
    /**
     * The static `updatableLeaveBalanceManagerContainScreenV2` points at the instance whose view
     * was created most recently. Reading it before any view has been created throws
     * UninitializedPropertyAccessException.
     */
    companion object {
        private var rootview : View? = null
        lateinit var updatableLeaveBalanceManagerContainScreenV2 : UpdatableTab;
        @JvmStatic
        fun newInstance(userid: String?,usertype: String?,underlines: String?) : LeaveBalanceManagerContainScreenV2{
            val screen = LeaveBalanceManagerContainScreenV2()
            val bundle = Bundle()
            bundle.putString("USER_ID",userid)
            bundle.putString("USER_TYPE",usertype)
            bundle.putString("underlines",underlines)
            screen.setArguments(bundle)
            return screen
        }
    }

    val TAG = "LeaveBalanceManagerContainScreenV2"
    val client : ArticlesApiClient by lazy { Service.getCallretrofitEzLeave() }
    private lateinit var rootview: View
    private var userid: String? = null
    private var usertype: String? = null
    private var listtype : ArrayList<ListtypeItem> = ArrayList()
    private var btnLeaveHistoryStatus : Boolean = false
    /**
     * The pending-request count shown on tab 1. Both updateTab and the approval-list response
     * overwrite it.
     */
    private var numBadge : Int = 0
    /**
     * Read by setViewPager2 as the starting page. It is null until updateTab stores a value, so a
     * first build opens page 0.
     */
    private var numTab : Int? = null// for reload data
    private var newViewabsencebalance : NewViewabsencebalance? = null
    private var underlines : String? = null
    private var toolbarApproveNum : String? = null

    lateinit var disposable: Disposable

    private var titleToolbar : TextView? = null
    /**
     * Select-all state for the approval page. The toolbar click flips it, and
     * updatableAllselectsetImg sets it from outside.
     */
    private var updatableAllselect = false

    /**
     * The second argument does two jobs: it sets the badge count and is stored in `numTab`. For
     * example, updateTab(true, 1) shows a badge of 1. When a reload is requested, the tab at index
     * 0 is what gets selected, whatever the number.
     */
    override fun updateTab(statusReload : Boolean?, numTab: Int?) {
        numBadge = numTab ?: 0

        updateBadge(numBadge)
        this.numTab = numTab
            // A null `statusReload` throws here. The badge has already been updated by this point.
            if(statusReload!!){
                if ( usertype.equals("E",false)){
                    if(numTab != null) {
                        // Tab selection only runs when a number was passed. The pager is still
                        // moved to page 0 either way.
                        val tab: TabLayout.Tab? = requireView().findViewById<TabLayout>(R.id.tabLayoutLeaveBalanceManager).getTabAt(0)
                        tab?.select()
                    }
                    val viewPager : ViewPager2 = requireView().findViewById<ViewPager2>(R.id.viewPager2LeaveBalanceManager)
                    viewPager.currentItem= 0

                }

                else if (usertype.equals("M",false) || usertype.equals("A",false)){
                    // This matches the three-page condition in getItemCount, so page 0 is only
                    // forced when the pager has all three pages. A non-numeric `underlines` throws
                    // NumberFormatException, and a null one throws NullPointerException.
                    if ((underlines!!.toInt()) >= 0) {
                        if(numTab != null) {
                            val tab: TabLayout.Tab? = requireView().findViewById<TabLayout>(R.id.tabLayoutLeaveBalanceManager).getTabAt(0)
                            tab?.select()
                        }
                        val viewPager : ViewPager2 = requireView().findViewById<ViewPager2>(R.id.viewPager2LeaveBalanceManager)
                        viewPager.currentItem= 0
                    }
                }

            }
    }

    /**
     * Works only on tab index 1, the approval tab. With a single page, getTabAt(1) returns null
     * and every branch is skipped. A count of 3 shows a visible badge reading 3, while 0 or a
     * negative count hides the badge.
     */
    private fun updateBadge(numBadge : Int){
            val tab: TabLayout.Tab?  = requireView().findViewById<TabLayout>(R.id.tabLayoutLeaveBalanceManager).getTabAt(1)
            if (tab != null) {
                tab!!.getOrCreateBadge()
                tab!!.getBadge()?.setVisible(true)
            }
            if(numBadge > 0){
                if (tab != null) {
                    tab!!.getBadge()?.setVisible(true)
                }
                if (tab != null) {
                    tab!!.getBadge()?.setNumber(numBadge)
                }
            } else {
                if (tab != null) {
                    tab!!.getBadge()?.setVisible(false)
                }
            }
    }

    /**
     * Lets another screen set the select-all flag and switch the toolbar icon to green for true or
     * gray for false. The next toolbar click on page 1 toggles from this stored value. A null
     * argument throws.
     */
    override fun updatableAllselectsetImg(updatableAllselect: Boolean?) {
        this.updatableAllselect = updatableAllselect!!
        if(this.updatableAllselect){
            requireView().findViewById<ImageView>(R.id.btnLeaveBalanceToolbar).setImageResource(R.drawable.ic_leave_check_list_green)
        } else {
            requireView().findViewById<ImageView>(R.id.btnLeaveBalanceToolbar).setImageResource(R.drawable.ic_leave_check_list_gray)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments
    }

    /**
     * The arguments are copied into fields before initInstance runs, because the adapter's page
     * count and the notification handling both depend on `usertype` and `underlines`.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setFrangment(TAG, this@LeaveBalanceManagerContainScreenV2.rootview)
        KeyboardUtil.hideKeyboardOnTuchScreen(this@LeaveBalanceManagerContainScreenV2.rootview, this@LeaveBalanceManagerContainScreenV2.activityMain)
        // Publishing this instance before initInstance lets notificationOpen call updateTab
        // through the static reference during the same setup.
        updatableLeaveBalanceManagerContainScreenV2 = this
        //check data arguments
        if (arguments != null) {
            userid = requireArguments().getString("USER_ID")
            usertype = requireArguments().getString("USER_TYPE")
            underlines = requireArguments().getString("underlines")
        }

        initToolbar(this@LeaveBalanceManagerContainScreenV2.rootview)
        initInstance(this@LeaveBalanceManagerContainScreenV2.rootview)
    }


    /**
     * The inflated view is kept in the instance field `rootview`, which onViewCreated passes to
     * the toolbar and setup helpers.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        this@LeaveBalanceManagerContainScreenV2.rootview = inflater.inflate(R.layout.screen_leave_balance_manager_contain_v2, container, false)

        return this@LeaveBalanceManagerContainScreenV2.rootview
    }

    /**
     * Disposing the pending request stops its callback from calling requireView after the view is
     * gone. Only the most recent subscription is held in `disposable`.
     */
    override fun onDestroyView() {
        if (::disposable.isInitialized) {
            disposable.dispose()
        }
        super.onDestroyView()
    }

    private fun initToolbar(rootview : View){
        titleToolbar = rootview.findViewById<View>(R.id.toolbarTitle) as TextView
        val btnBack = rootview.findViewById<View>(R.id.btnLeaveBalanceToolbarBack) as View
        val titleToolbarImg = rootview.findViewById<View>(R.id.toolbarImg) as ImageView
        // The back button hides the keyboard before calling goback(false).
        btnBack.setOnClickListener {
            hideKeyboard()
            goback(false)
        }

    }

    /**
     * The order matters: setTab attaches a TabLayoutMediator, which requires the pager's adapter
     * to be set first. The network request runs last, so its badge count overwrites any badge set
     * by notificationOpen.
     */
    private fun initInstance(rootview : View){
        setViewPager2()

        setTab()

        notificationOpen()

        // A null `userid` or a missing context throws here.
        getnewgetapprovallist(userid!!, getLanguage(), TimeYears(context!!))
    }

    /**
     * The request runs on the io scheduler and the result is delivered on the main thread, so the
     * UI calls inside the callbacks run on the UI thread. Errors from the stream are only logged.
     */
    private fun getnewgetapprovallist(userid: String, language: String, years: String){
        disposable = client.getnewgetapprovallist(userid, language, years)
            .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object  : Consumer<Response<NewGetapprovallist>>{
                override fun accept(response: Response<NewGetapprovallist>?) {
                    Log.d(TAG, "getnewgetapprovallist:: $response")
                    if (response!!.isSuccessful) {
                        // The response counts as a success when `errorflag` equals "N" or
                        // `errorcode` equals "0", ignoring case. A null head makes both
                        // comparisons false.
                        if((response.body()?.head?.errorflag.equals("N",false)) || (response.body()?.head?.errorcode.equals("0",false))){
                            val listapprovalResponse : List<ListapprovalItem>? = response.body()?.body?.listapproval

                            // Each approval item adds the size of its request list to the badge.
                            // For example, two items holding 2 and 3 requests give a badge of 5. A
                            // null or empty list gives 0, which hides the badge.
                            numBadge = 0
                            if(!listapprovalResponse.isNullOrEmpty()){
                                listapprovalResponse.forEach {
                                    val listabsencerequest : MutableList<ListabsencerequestItem> = mutableListOf()
                                    it.listabsencerequest?.forEach {
                                        numBadge++
                                    }


                                }
                            }

                            updateBadge(numBadge)
                            Log.d(TAG, "Success::\t\nbody ${response!!.body()} " +
                                    " \t\nmessage ${response!!.message()}")
                        } else if (!response.body()?.head?.errorflag.equals("Y",false) && response.body()?.head?.errorcode.equals("0",false)) {
                            Log.d(TAG, "Fail:: \t\n$response \t\nbody ${response.body()} \t\nmessage ${response.message()}")
                        } else{
                            // Any other head outcome shows the no-data layout.
                            requireView().findViewById<RelativeLayout>(R.id.lay_nodata).visibility = View.VISIBLE
                            Log.d(TAG, "Errorcode::\t\n${response!!.body()?.head?.errorcode} \t\n${response!!.body()?.head?.errordesc}")
                        }
                    }else{
                        // An HTTP error response only logs the error body.
                        Log.e(TAG, response!!.errorBody()?.string())
                    }
                }

            },object : Consumer<Throwable> {
                override fun accept(e: Throwable?) {
                    Log.d(TAG,"Error:: ${e?.message.toString()}")
                }
            })
    }

    /**
     * Acts only when the Stash key "notificationOpen" holds "ABSENCE_REQUEST". It then reloads
     * through updateTab: count 0 for "E" users, or count 1 for "M" and "A" users with a
     * non-negative `underlines`.
     */
    private fun notificationOpen(){
        val notification = Stash.getString("notificationOpen")
        if (notification != null && !(notification == "")) {
            if (notification.equals("ABSENCE_REQUEST")) {
                if (usertype.equals("E", false)) {
                    updatableLeaveBalanceManagerContainScreenV2.updateTab(true, 0)
                } else if (usertype.equals("M",false) || usertype.equals("A",false)) {
                    if (underlines!!.toInt() >= 0) {
                        updatableLeaveBalanceManagerContainScreenV2.updateTab(true, 1)
                    }
                }
                // The key is cleared so that a later view creation does not handle the same
                // notification again. The activity intent's "notificationOpen" extra is also set
                // to "" and flags are added to that intent.
                Stash.clear("notificationOpen")
                val intent = activity?.intent
                intent!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                intent.putExtra("notificationOpen", "")
            }
                Log.d("notificationOpen", "notificationOpen $notification")
        }
    }

    /**
     * Registers a listener that, on each selection, colors the selected tab's badge red, hides it,
     * and resets the tab's icon by position.
     */
    private fun setTabSelected(numBadge : Int){
        requireView().findViewById<TabLayout>(R.id.tabLayoutLeaveBalanceManager)
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    val badge: BadgeDrawable = tab!!.getOrCreateBadge()
                    badge.backgroundColor = ContextCompat.getColor(activityMain.applicationContext,R.color.Red)
                    badge.setVisible(false)
                    when(requireView().findViewById<TabLayout>(R.id.tabLayoutLeaveBalanceManager).selectedTabPosition){
                        0 -> {

                            tab.setIcon(R.drawable.ic_leave_user_gray)
                        }

                        1 -> {

                            tab.setIcon(R.drawable.ic_leave_document_gray)
                        }

                        2 -> {

                            tab.setIcon(R.drawable.ic_leave_group_gray)
                        }
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }
            })
    }

    private fun setViewPager2(){
        // A limit of 4 is more than the three pages, so every page stays alive instead of being
        // rebuilt when the user swipes away.
        requireView().findViewById<ViewPager2>(R.id.viewPager2LeaveBalanceManager).offscreenPageLimit = 4
        // The child pages are managed by this fragment's child fragment manager and tied to its
        // lifecycle (the activity's manager would be asked to commit while it pops this screen).
        requireView().findViewById<ViewPager2>(R.id.viewPager2LeaveBalanceManager).adapter = AdapterViewPager2(childFragmentManager,lifecycle)
        // Starts on the stored `numTab`, or page 0 when it is null.
        requireView().findViewById<ViewPager2>(R.id.viewPager2LeaveBalanceManager).currentItem = numTab ?: 0
        requireView().findViewById<ViewPager2>(R.id.viewPager2LeaveBalanceManager).isUserInputEnabled = true
        requireView().findViewById<ViewPager2>(R.id.viewPager2LeaveBalanceManager)
            .registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // Each selection rewrites the title and replaces the single toolbar button's icon
                // and click listener, so the button always acts for the visible page.
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    when(position) {
                        0 -> {
                            titleToolbar?.setText(context!!.resources.getString(R.string.toolbar_title_leave_balance))
                            requireView().findViewById<ImageView>(R.id.btnLeaveBalanceToolbar).visibility = View.VISIBLE
                            requireView().findViewById<ImageView>(R.id.btnLeaveBalanceToolbar).setImageResource(R.drawable.ic_leave_history)
                            requireView().findViewById<ImageView>(R.id.btnLeaveBalanceToolbar)
                                .setOnClickListener(object : View.OnClickListener {
                                    override fun onClick(v: View?) {

                                        // On page 0 the button opens the leave history screen for
                                        // `userid`.
                                        IntentFragment(LeaveHistoryManagerContainScreenV2.newInstance(userid!!,true))
                                    }

                                })
                            Log.d(TAG, "onPageSelected ${position}")
                        }
                        1 -> {
                            // The approval count is appended to the title only when
                            // `toolbarApproveNum` is neither null nor empty. For example, "5"
                            // gives the leave title followed by " (5)".
                            if(toolbarApproveNum.equals("",false) || toolbarApproveNum == null){
                                titleToolbar?.setText(context!!.resources.getString(R.string.toolbar_title_leave))
                            } else {
                                titleToolbar?.setText(context!!.resources.getString(R.string.toolbar_title_leave) + " ("+toolbarApproveNum+")")
                            }
                            requireView().findViewById<ImageView>(R.id.btnLeaveBalanceToolbar).visibility = View.VISIBLE
                            requireView().findViewById<ImageView>(R.id.btnLeaveBalanceToolbar).setImageResource(R.drawable.ic_leave_check_list_gray)
                            requireView().findViewById<ImageView>(R.id.btnLeaveBalanceToolbar)
                                .setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    // Each click flips the flag, stores it as the button's
                                    // selected state, sets the matching icon and passes the new
                                    // state to LeaveBalanceApproveManagerScreenV2's static
                                    // listener, if that listener is set.
                                    updatableAllselect = !updatableAllselect
                                    requireView().findViewById<ImageView>(R.id.btnLeaveBalanceToolbar).setSelected(updatableAllselect)
                                    if(updatableAllselect){
                                        requireView().findViewById<ImageView>(R.id.btnLeaveBalanceToolbar).setImageResource(R.drawable.ic_leave_check_list_green)
                                        LeaveBalanceApproveManagerScreenV2.updatableAllselect?.updatableAllselect(requireView().findViewById<ImageView>(
                                            R.id.btnLeaveBalanceToolbar).isSelected())
                                    } else {
                                        requireView().findViewById<ImageView>(R.id.btnLeaveBalanceToolbar).setImageResource(R.drawable.ic_leave_check_list_gray)
                                        LeaveBalanceApproveManagerScreenV2.updatableAllselect?.updatableAllselect(requireView().findViewById<ImageView>(
                                            R.id.btnLeaveBalanceToolbar).isSelected())
                                    }
                                }
                            })
                            Log.d(TAG, "onPageSelected ${position}")
                        }
                        2 -> {
                            titleToolbar?.setText(context!!.resources.getString(R.string.toolbar_title_leave_subordinate))
                            requireView().findViewById<ImageView>(R.id.btnLeaveBalanceToolbar).visibility = View.VISIBLE
                            requireView().findViewById<ImageView>(R.id.btnLeaveBalanceToolbar).setImageResource(R.drawable.ic_leave_list)
                            requireView().findViewById<ImageView>(R.id.btnLeaveBalanceToolbar)
                                .setOnClickListener(object : View.OnClickListener {
                                    override fun onClick(v: View?) {

                                        // On page 2 the button opens the subordinate history
                                        // screen for `userid`.
                                        IntentFragment(LeaveSubordinateMainHistoryManagerContainScreenV2.newInstance(userid!!,false))
                                    }

                                })
                            Log.d(TAG, "onPageSelected ${position}")
                        }
                    }
                }

                // Scroll-state changes are only logged.
                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    when(state){
                        ViewPager2.SCROLL_STATE_IDLE -> {
                            Log.d(TAG, "onPageScrollStateChanged ${state}")
                        }

                        ViewPager2.SCROLL_STATE_DRAGGING -> {
                            Log.d(TAG, "onPageScrollStateChanged ${state}")
                        }

                        ViewPager2.SCROLL_STATE_SETTLING -> {
                            Log.d(TAG, "onPageScrollStateChanged ${state}")
                        }
                    }
                }
            })

        requireView().findViewById<ViewPager2>(R.id.viewPager2LeaveBalanceManager)
            .unregisterOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback(){})
    }

    private fun setTab(){
        // Every tab gets a red badge that starts hidden, plus a gray icon chosen by position. This
        // is why updateBadge has a badge to show on tab 1.
        TabLayoutMediator(requireView().findViewById<TabLayout>(R.id.tabLayoutLeaveBalanceManager),
            requireView().findViewById<ViewPager2>(R.id.viewPager2LeaveBalanceManager), object : TabLayoutMediator.TabConfigurationStrategy{
                override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {

                    val badge: BadgeDrawable = tab.getOrCreateBadge()
                    badge.backgroundColor = ContextCompat.getColor(activityMain.applicationContext,R.color.Red)
                    badge.setVisible(false)
                     when(position){
                         0 -> {
                             tab.setIcon(R.drawable.ic_leave_user_gray)
                         }

                         1 -> {
                             tab.setIcon(R.drawable.ic_leave_document_gray)
                         }

                         2 -> {
                             tab.setIcon(R.drawable.ic_leave_group_gray)
                         }
                     }

                }
            }

        ).attach()
    }


    /**
     * Pages are created through the fragment manager and lifecycle passed in by setViewPager2.
     */
    private inner class AdapterViewPager2(fragmentManager: FragmentManager?,lifecycle: Lifecycle) : FragmentStateAdapter(
        fragmentManager!!,
        lifecycle
    ) {
        /**
         * "E" users get one page and the tab strip is hidden. "M" or "A" users get three pages
         * when `underlines` parses to zero or more, for example "0" or "2", and one page
         * otherwise, for example "-1". Any other usertype also gets one page.
         */
        override fun getItemCount(): Int {
            if ( usertype.equals("E",false)){
                requireView().findViewById<TabLayout>(R.id.tabLayoutLeaveBalanceManager)?.visibility = View.GONE
                return 1
            }

            else if (usertype.equals("M",false) || usertype.equals("A",false)){
                if ((underlines!!.toInt()) >= 0) {
                    return 3
                }
            }
            return 1
        }

        /**
         * Position 0 is the balance page, 1 the approval page and 2 the subordinate page, each
         * built for `userid`. Any other position throws at the !!, but getItemCount never asks for
         * more than three pages.
         */
        override fun createFragment(position: Int): Fragment {
            var fragment : Fragment? = null
            when(position){
                0 -> {
                    fragment = LeaveBalanceManagerScreenV2.newInstance(userid,true)
                }

                1 -> {
                    fragment = LeaveBalanceApproveManagerScreenV2.newInstance(userid)
                }

                2 -> {
                    fragment = LeaveSubordinateMainScreenV2.newInstance(userid)
                }
            }
            return fragment!!
        }

    }
}
