/*
 * Hosts a green bottom navigation bar that swaps either a balance screen or an approve screen into
 * R.id.fragment_container through childFragmentManager. As in the henchman variant, newInstance
 * stores USER_ID in the arguments and onCreateView reads it back before loading a
 * LeaveBalanceManagerScreen. The class also carries a two-page ViewPager setup. On scroll, the
 * toolbar title and history button icon change with the page index. A click handler opens the
 * history or team-search screens, or hides the keyboard and goes back. The pager pages and the
 * scroll switch share the index order 0 for balance and 1 for approve.
 */
package fwg.mdc.btc.ezprompt.screen.ezleave.leaveTabBalanceManager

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
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.adapter.ezleave.LeaveHistoryPagerAdapter
import fwg.mdc.btc.ezprompt.screen.ezleave.leaveHistoryScreen.LeaveHistoryManagerContainScreen
import fwg.mdc.btc.ezprompt.screen.ezleave.leaveSearchTeamWork.LeaveSearchTeamWorkScreen
import fwg.mdc.btc.ezprompt.singleton.CacheManager

class LeaveTabBalanceManagerContainScreen : ScreenUnit(), ViewPager.OnPageChangeListener,
    View.OnClickListener, BottomNavigationView.OnNavigationItemSelectedListener {

    private var onProgress2: View? = null

    private var leaveHistoryPagerAdapter: LeaveHistoryPagerAdapter ?= null

    private var leaveManagerScreen: LeaveBalanceManagerScreen? = null

    private var leaveBalanceApproveManagerScreen: LeaveBalanceApproveManagerScreen? = null

    internal var tabLayout: TabLayout? = null

    internal var tabCall2: TabLayout.Tab? = null

    /**
     * Must be non-null before the approve item is tapped or setupViewPager runs, because both
     * dereference it with !!. It stays null when the "USER_ID" argument is missing.
     */
    private var userid: String? = null

    private var viewPager: ViewPager? = null

    private val TAG = "LeaveHistoryContainScreen"

    lateinit var navigation: BottomNavigationView

    internal var btnLeaveHistory: ImageView? = null

    internal var btnApprove: ImageView? = null

    private var toolbarTitle: TextView? = null

    /**
     * Stays at -1 until setupViewPager or onPageScrolled sets it. After that it holds a page
     * index.
     */
    internal var currentPage: Int = -1

    var fragment: Fragment? = null

    private var rootView: View? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView =
            inflater.inflate(R.layout.screen_leave_balance_manager_contain, container, false)
        if (rootView != null) {
            if (arguments != null) {
                userid = arguments?.getString("USER_ID")
            }
            leaveHistoryPagerAdapter = LeaveHistoryPagerAdapter(childFragmentManager)
            UpdateLogic { }
            navigation = rootView!!.findViewById(R.id.navigation)
            navigation.setBackgroundColor(resources.getColor(R.color.Green))
            navigation.setOnNavigationItemSelectedListener(this)
            fragment = LeaveBalanceManagerScreen.newInstance("nameHeader!!", userid, true, false,true)
            loadFragment(fragment)
            Log.e("userid getInstance ", CacheManager.getInstance().get("USER_ID"))

        }
        return rootView
    }

    /**
     * Handles two item ids. Any other id reuses whatever fragment was loaded before.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.navigation_leave_approve -> {
                // Requires userid; a missing USER_ID argument throws NullPointerException here.
                fragment = LeaveBalanceApproveManagerScreen.newInstance("nameHeader!!", userid!!)
            }
            R.id.navigation_leave_history_all -> {
                fragment = LeaveBalanceManagerScreen.newInstance("nameHeader!!", userid, true, true,true)
            }

        }
        return loadFragment(fragment)
    }

    /**
     * Returns true only for a non-null fragment, which lets the bar select the tapped item. With
     * null it returns false and the selection is unchanged.
     */
    private fun loadFragment(fragment: Fragment?): Boolean {
        if (fragment != null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit()
            return true
        }
        return false
    }



    /**
     * Tab 0 must exist, because getTabAt(0) is dereferenced with !!. Tab 1 may be absent, in which
     * case tabCall2 becomes null.
     */
    fun setIconTablayout(iconTablayout: TabLayout) {
        iconTablayout.getTabAt(0)!!.setIcon(R.drawable.tab_manager_leave)
        tabCall2 = iconTablayout.getTabAt(1)
    }

    private fun setLoadData() {
        UpdateUI {

        }
    }

    /**
     * Builds a new adapter each call with two pages in fixed order: index 0 is the balance screen
     * and index 1 is the approve screen. onPageScrolled relies on that order.
     */
    private fun setupViewPager(viewPager: ViewPager) {
        leaveHistoryPagerAdapter = LeaveHistoryPagerAdapter(childFragmentManager)
        leaveManagerScreen = LeaveBalanceManagerScreen.newInstance("nameHeader!!", userid, true, false,true)
        leaveHistoryPagerAdapter!!.addFragment(leaveManagerScreen!!, "TAB 1")
        leaveBalanceApproveManagerScreen = LeaveBalanceApproveManagerScreen.newInstance("nameHeader!!", userid!!)
        leaveHistoryPagerAdapter!!.addFragment(leaveBalanceApproveManagerScreen!!, "TAB 2")
        viewPager.adapter = leaveHistoryPagerAdapter
        // For a freshly attached pager this records 0.
        currentPage = viewPager.currentItem
    }


    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageSelected(position: Int) {
    }

    /**
     * ViewPager reports the leftmost visible page here. While swiping from page 0 to page 1,
     * position stays 0 until the swipe settles, so the title and icon only switch once page 1
     * fully leads.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        currentPage = position

        when (position) {
            0 -> {
                // Needs an attached context, because context is dereferenced with !!. Only page 0
                // sets the title; page 1 leaves it as it was.
                toolbarTitle?.setText(context!!.resources.getString(R.string.toolbar_title_leave_balance))
                btnLeaveHistory?.setImageResource(R.drawable.ic_history)
            }
            1 -> {
                btnLeaveHistory?.setImageResource(R.drawable.ic_search_manager_approve)
            }
        }
    }

    /**
     * Dispatches on the clicked view's id. Ids other than the three listed are ignored.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_leave_history -> {

                Log.d(TAG, "visible progress")
                IntentFragment(
                    LeaveHistoryManagerContainScreen.newInstance(
                        "data", "data", "", true
                    )
                )

            }
            R.id.btn_approve -> {
                Log.d(TAG, "visible progress")
                IntentFragment(LeaveSearchTeamWorkScreen())

            }
            // The keyboard is hidden before goback, inside the same UpdateUI block.
            R.id.back_leave -> { UpdateUI {
                    KeyboardUtil.HideKeyboard(activity);
                    goback(false);
                }
            }
        }
    }

    companion object {
        /**
         * The "USER_ID" key must match the one onCreateView reads.
         */
        fun newInstance(
            nameHeader: String,
            userid : String

        ): LeaveTabBalanceManagerContainScreen {
            val fragment = LeaveTabBalanceManagerContainScreen()
            val args = Bundle()
            args.putString("name", nameHeader)
            args.putString("USER_ID" ,userid)
            fragment.arguments = args
            return fragment
        }
    }
}
