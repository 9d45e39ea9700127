/*
 * Shows a history screen with a toolbar, a filter label and a bottom navigation bar, and swaps a
 * ScreenHistoryChangeTimeALL child into R.id.container for each navigation choice. onCreate reads
 * the arguments from newInstance, onCreateView inflates the layout, and onActivityCreated
 * configures the toolbar, attaches the navigation listener and opens the default child. That setup
 * must follow inflation, since every lookup goes through requireView. Each branch updates the
 * label before replacing the child, so label and list change together.
 */
package fwg.mdc.btc.ezprompt.screen.historyChangeTime

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.cyrozo.ScreenUnit
import com.google.android.material.bottomnavigation.BottomNavigationView

import fwg.mdc.btc.ezprompt.R

/**
 * Bundle keys written by newInstance and read back in onCreate; both sides must use the same
 * strings.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class ScreenHistoryChangeTimeList: ScreenUnit() {
    /**
     * Filled from the arguments in onCreate; both stay null when the fragment is built without
     * newInstance.
     */
    private var param1: String? = null
    private var param2: String? = null
    private lateinit var rootview: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passing container with attachToRoot false lets layout params resolve while the fragment
        // manager adds the view itself.
        rootview = inflater.inflate(R.layout.screen_history_change_time_list, container, false)
        rootview?.apply {
            val args = arguments
            args?.apply { }
        }
        return rootview
    }

    /**
     * Runs after onCreateView, so requireView returns the inflated layout here; before that it
     * would throw IllegalStateException.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setTitle()
        requireView().findViewById<BottomNavigationView>(R.id.navigation)
            .setOnNavigationItemSelectedListener (mOnNavigationItemSelectedListener)
        requireView().findViewById<TextView>(R.id.tvFilterLeaveType).setText(getString(R.string.history_all))
        // The default child uses the same key and label as the navigation_leave_history_all
        // branch, so the first screen matches picking that tab.
        openFragment(ScreenHistoryChangeTimeALL.newInstance("data", "_leaveListAll"))
    }

    /**
     * The right icon and label are hidden with INVISIBLE, which keeps their space; the left
     * container, icon and label all call goback(false), so any tap on the left side acts the same.
     */
    private fun setTitle(){
        requireView().findViewById<TextView>(R.id.toolbarTitleName)?.apply {
            setText(getString(R.string.toolbar_title_time_adjust_history))
        }

        requireView().findViewById<ImageView>(R.id.btnIconLeft).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tvNameLeft).visibility = View.VISIBLE

        requireView().findViewById<ImageView>(R.id.btnIconRight).visibility = View.INVISIBLE
        requireView().findViewById<TextView>(R.id.nameRigth).visibility = View.INVISIBLE

        requireView().findViewById<RelativeLayout>(R.id.llToolbarNavLeft).setOnClickListener {
            goback(false)
        }
        requireView().findViewById<ImageView>(R.id.btnIconLeft).setOnClickListener {
            goback(false)
        }
        requireView().findViewById<TextView>(R.id.tvNameLeft).setOnClickListener {
            goback(false)
        }
    }

    /**
     * childFragmentManager nests the child inside this fragment's R.id.container;
     * addToBackStack(null) adds one unnamed entry per call, even when the same tab is picked
     * again.
     */
    private fun openFragment(fragment: Fragment) {
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.container, fragment)
        transaction.addToBackStack(null)
        transaction.commit()
    }
    /**
     * Returning true lets the bar mark the item selected, and unknown IDs return false; picking
     * navigation_leave_wait, for example, sets the label to leave_history_wait and opens a child
     * with key _leaveWaitList.
     */
    private val mOnNavigationItemSelectedListener = BottomNavigationView.OnNavigationItemSelectedListener { item ->
        // load fragment
        when (item.itemId) {
            R.id.navigation_leave_approve -> {
                Log.e("onclick","onclick")
                requireView().findViewById<TextView>(R.id.tvFilterLeaveType).setText(getString(R.string.leave_history_approve))
                val fragment = ScreenHistoryChangeTimeALL.newInstance("data", "_leaveApproveList")
                openFragment(fragment)
                true
            }

            R.id.navigation_leave_wait -> {
                Log.e("onclick","onclick")
                requireView().findViewById<TextView>(R.id.tvFilterLeaveType).setText(resources.getString(R.string.leave_history_wait))
                val fragment = ScreenHistoryChangeTimeALL.newInstance("data", "_leaveWaitList")
                openFragment(fragment)
                true
            }
            R.id.navigation_leave_history_all -> {
                Log.e("onclick","onclick")
                requireView().findViewById<TextView>(R.id.tvFilterLeaveType).setText(getString(R.string.history_all))
                val fragment = ScreenHistoryChangeTimeALL.newInstance("data", "_leaveListAll")
                openFragment(fragment)
                true
            }

            R.id.navigation_leave_reject -> {
                Log.e("onclick","onclick")
                requireView().findViewById<TextView>(R.id.tvFilterLeaveType).setText(resources.getString(R.string.leave_history_reject))
                val fragment = ScreenHistoryChangeTimeALL.newInstance("data", "_leaveRejectList")
                openFragment(fragment)
                true
            }
            else -> false
        }
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment ScreenHistoryChangeTimeList.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            ScreenHistoryChangeTimeList().apply {
                // The framework keeps this bundle and restores it when the fragment is recreated,
                // so the values reach onCreate again.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
