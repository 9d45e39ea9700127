/*
 * Hosts a bottom navigation bar and swaps a leave balance screen into R.id.fragment_container
 * through childFragmentManager. newInstance stores the name and USER_ID in the arguments, and
 * onCreateView reads USER_ID back before it builds any child. On creation it loads a
 * LeaveBalanceManagerScreen with flags (true, false, true). Tapping the history-all item replaces
 * it with a new instance whose second flag is true.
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

import com.cyrozo.ScreenUnit
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.adapter.ezleave.LeaveHistoryPagerAdapter
import fwg.mdc.btc.ezprompt.singleton.CacheManager

class LeaveTabBalanceHenchmanContainScreen : ScreenUnit() , BottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * Assigned in onCreateView. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var navigation: BottomNavigationView

    private var onProgress2: View? = null

    private var leaveHistoryPagerAdapter: LeaveHistoryPagerAdapter ?= null

    private var leaveManagerScreen: LeaveBalanceManagerScreen? = null

    private var leaveBalanceApproveManagerScreen: LeaveBalanceApproveManagerScreen? = null

    internal var tabLayout: TabLayout? = null

    internal var tabCall2: TabLayout.Tab? = null

    /**
     * Comes from the "USER_ID" argument. It stays null when there are no arguments or the key is
     * absent, and it is passed on to the child screens as is.
     */
    private var userid: String? = null

    private var viewPager: ViewPager? = null

    private val TAG = "LeaveHistoryContainScreen"

    internal var btnLeaveHistory: ImageView? = null

    internal var btnApprove: ImageView? = null

    private var toolbarTitle: TextView? = null

    internal var currentPage: Int = -1

    /**
     * Holds the child that was chosen last. onNavigationItemSelected falls back to it when the
     * tapped id is not handled, so the container is replaced with this same instance again.
     */
    var fragment: Fragment? = null

    private var rootView: View? = null


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView =
            inflater.inflate(R.layout.screen_leave_balance_henchman_contain, container, false)
        if (rootView != null) {
            if (arguments != null) {
                userid = arguments?.getString("USER_ID")
            }
            leaveHistoryPagerAdapter = LeaveHistoryPagerAdapter(childFragmentManager)
            UpdateLogic { }
            navigation = rootView!!.findViewById(R.id.navigation)
            navigation.setOnNavigationItemSelectedListener(this)
            // This is the initial child, loaded before any item is tapped. Its second flag is
            // false, while the history-all item passes true.
            fragment = LeaveBalanceManagerScreen.newInstance("nameHeader!!", userid, true, false,true)
            loadFragment(fragment)
            // Logs the USER_ID held in CacheManager, which may differ from the argument read
            // above.
            Log.e("userid getInstance ", CacheManager.getInstance().get("USER_ID"))

        }
        return rootView
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.navigation_leave_history_all -> {
                fragment = LeaveBalanceManagerScreen.newInstance("nameHeader!!", userid, true, true,true)
            }

        }
        // A true result makes the bar mark the tapped item as selected.
        return loadFragment(fragment)
    }

    /**
     * Commits through this screen's childFragmentManager. Returns true
     * whenever a fragment is given, which makes the bar mark the tapped item as selected. Null
     * returns false and leaves the selection unchanged.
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

    companion object {
        /**
         * The "USER_ID" key must match the one onCreateView reads.
         */
        fun newInstance(
            nameHeader: String,
            userid : String

        ): LeaveTabBalanceHenchmanContainScreen {
            val fragment = LeaveTabBalanceHenchmanContainScreen()
            val args = Bundle()
            args.putString("name", nameHeader)
            args.putString("USER_ID" ,userid)
            fragment.arguments = args
            return fragment
        }
    }
}
