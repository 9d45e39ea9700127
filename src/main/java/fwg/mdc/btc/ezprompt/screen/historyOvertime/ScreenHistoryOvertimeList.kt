/*
 * Hosts the overtime history list: a toolbar with a back action, a bottom navigation bar with four
 * filters, and a child container that shows one ScreenHistoryOvertimeALL at a time.
 * onActivityCreated sets up the toolbar, attaches the navigation listener and opens the "all" list
 * first. Each later navigation choice updates the filter label and replaces the child with a new
 * instance given a different list key. All child swaps go through openFragment, which uses the
 * child fragment manager so the lists live inside this screen's container.
 */
package fwg.mdc.btc.ezprompt.screen.historyOvertime

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.cyrozo.ScreenUnit
import com.google.android.material.bottomnavigation.BottomNavigationView

import fwg.mdc.btc.ezprompt.R

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class ScreenHistoryOvertimeList : ScreenUnit(), View.OnClickListener {
    private var param1: String? = null
    private var param2: String? = null
    private lateinit var rootview: View

    /**
     * Each branch sets the filter label, builds a child whose second argument names the list, and
     * returns true so the bar marks that item selected. Unmatched ids reach false, which leaves
     * the selection unchanged. For example, tapping navigation_leave_wait shows leave_history_wait
     * and loads "_leaveWaitList".
     */
    private val mOnNavigationItemSelectedListener = BottomNavigationView.OnNavigationItemSelectedListener { item ->
        when (item.itemId) {
            R.id.navigation_leave_history_all  -> {
                Log.e("onclick","onclick")
                view!!.findViewById<TextView>(R.id.tvFilterLeaveType)!!.text  = getString(R.string.history_all)
                val all  =  ScreenHistoryOvertimeALL.newInstance("data","_leaveListAll")
                openFragment(all)
                return@OnNavigationItemSelectedListener true
            }
            R.id.navigation_leave_approve -> {
                Log.e("onclick","onclick")
                view!!.findViewById<TextView>(R.id.tvFilterLeaveType)!!.text  = getString(R.string.leave_history_approve)
                val all  =  ScreenHistoryOvertimeALL.newInstance("data","_leaveApproveList")
                openFragment(all)
                return@OnNavigationItemSelectedListener true
            }
            R.id.navigation_leave_wait->{
                Log.e("onclick","onclick")
                view!!.findViewById<TextView>(R.id.tvFilterLeaveType)!!.text  =  resources.getString(R.string.leave_history_wait)
                val all  =  ScreenHistoryOvertimeALL.newInstance("data","_leaveWaitList")
                openFragment(all)
                return@OnNavigationItemSelectedListener true
            }
            R.id.navigation_leave_reject ->{
                Log.e("onclick","onclick")
                view!!.findViewById<TextView>(R.id.tvFilterLeaveType)!!.text  =resources.getString(R.string.leave_history_reject)
                val all  =  ScreenHistoryOvertimeALL.newInstance("data","_leaveRejectList")
                openFragment(all)
                return@OnNavigationItemSelectedListener true
            }
        }
        false
    }


    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // Arguments are optional, so with none both params stay null.
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        rootview = inflater.inflate(R.layout.screen_history_overtime, container, false)


        if (rootview != null  && arguments != null) {

        }
        return rootview
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setTitle()
        // The initial load below does not go through this listener, so it sets the label and the
        // child itself, matching the navigation_leave_history_all branch.
        view!!.findViewById<BottomNavigationView>(R.id.navigation).setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener)
        view!!.findViewById<TextView>(R.id.tvFilterLeaveType)!!.text  = getString(R.string.history_all)
        val all  =  ScreenHistoryOvertimeALL.newInstance("data","_leaveListAll")
        openFragment(all)
    }


    private fun setTitle() {
        view!!.findViewById<TextView>(R.id.toolbarTitleName)?.let { nametitle ->
            nametitle.text = getString(R.string.toolbar_title_time_overtime_history)
        }
        view!!.findViewById<ImageView>(R.id.btnIconLeft).visibility =View.VISIBLE
        view!!.findViewById<TextView>(R.id.tvNameLeft).visibility =View.VISIBLE
        // A View holds only one click listener, so the lambdas set further down replace these. As
        // a result, clicks on these two views call goback(false) and never reach onClick.
        view!!.findViewById<ImageView>(R.id.btnIconLeft)!!.setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tvNameLeft)!!.setOnClickListener(this)
        // INVISIBLE, unlike GONE, hides the right-hand controls but keeps their space in the
        // toolbar layout.
        view!!.findViewById<ImageView>(R.id.btnIconRight).visibility = View.INVISIBLE
        view!!.findViewById<TextView>(R.id.nameRigth).visibility = View.INVISIBLE


        // The left container and its icon and label all go back with goback(false).
        view!!.findViewById<RelativeLayout>(R.id.llToolbarNavLeft)!!.setOnClickListener {
            goback(false)
        }
        view!!.findViewById<ImageView>(R.id.btnIconLeft)!!.setOnClickListener {
            goback(false)
        }
        view!!.findViewById<TextView>(R.id.tvNameLeft)!!.setOnClickListener {
            goback(false)
        }

    }
    /**
     * replace removes whatever child currently sits in R.id.container. addToBackStack(null)
     * records each swap, so pressing back restores the previous list. commit only schedules the
     * transaction, so the new child appears asynchronously.
     */
    private fun openFragment(fragment: Fragment) {
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.container, fragment)
        transaction.addToBackStack(null)
        transaction.commit()
    }
    override fun onClick(v: View?) {
      TODO("not implemented")
    }

    /**
     * Stores both strings under ARG_PARAM1 and ARG_PARAM2, and onCreate reads them back from the
     * arguments.
     */
    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            ScreenHistoryOvertimeList().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
