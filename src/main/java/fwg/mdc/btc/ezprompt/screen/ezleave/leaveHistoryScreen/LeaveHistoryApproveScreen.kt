/*
 * Shows the "Approve" tab of leave history, reusing the All screen's layout and HistoryAllAdapter.
 * Arguments set by newInstance are read in onCreate, and onCreateView binds the adapter to the
 * resulting dataList. onActivityCreated then shows the no-data panel when there are zero items and
 * hides it otherwise. rootview and rc_History are public lateinit fields, so reading them before
 * onCreateView throws.
 */
package fwg.mdc.btc.ezprompt.screen.ezleave.leaveHistoryScreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cyrozo.ScreenUnit

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.adapter.ezleave.HistoryAllAdapter
import fwg.mdc.btc.ezprompt.data.viewHistory.ListapprovalItem
import fwg.mdc.btc.ezprompt.util.BaseParcelable

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [ScreenUnit] subclass.
 * Use the [LeaveHistoryApproveScreen.newInstance] factory method to
 * create an instance of this fragment.
 */
class LeaveHistoryApproveScreen : ScreenUnit() {

    private var errordesc: String? = null
    private var param1: String? = null
    private var enableTool:Boolean?=null
    lateinit var rootview: View




    /**
     * Must be replaced in onCreate before onCreateView runs, because the adapter keeps this list
     * reference.
     */
    private var dataList: ArrayList<ListapprovalItem> = ArrayList()


    lateinit var rc_History: RecyclerView



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            // Bundle.getBoolean returns false for an absent key; newInstance stores ENABLETOOL.
            enableTool = it.getBoolean("ENABLETOOL")

            it.getString("ERROR_DESC")?.let { it1 ->
                errordesc = it1

            }

            // The !! throws NullPointerException if the param2 parcelable is absent. The cast to
            // ArrayList is unchecked per element.
            dataList = arguments?.getParcelable<BaseParcelable>(ARG_PARAM2)!!.value as ArrayList<ListapprovalItem>
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootview = inflater.inflate(R.layout.fragment_leave_history_all_screen, container, false)
        rootview?.run {
            initInstance(rootview!!)
        }
        return rootview
    }




    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // requireView works here because onCreateView has already returned the inflated layout.
        // For example, an empty list makes lay_nodata visible and fills data_not_found.
        if (dataList.size == 0) {
            requireView().findViewById<RelativeLayout>(fwg.mdc.btc.ezprompt.R.id.lay_nodata).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.data_not_found).setText(resources.getText(fwg.mdc.btc.ezprompt.R.string.data_not_found))
        } else
            requireView().findViewById<RelativeLayout>(fwg.mdc.btc.ezprompt.R.id.lay_nodata).visibility =
                View.GONE

    }

    private fun initInstance(rootview: View) {
        rc_History = rootview.findViewById(R.id.rc_notification_screen) as RecyclerView
        val mLayoutManager = LinearLayoutManager(context)
        mLayoutManager.orientation = LinearLayoutManager.VERTICAL
        rc_History?.layoutManager = mLayoutManager
        // "Approve" is the tab label passed to the shared adapter. enableTool!! depends on
        // onCreate having run with arguments, and context!! on the fragment being attached.
        rc_History?.adapter = HistoryAllAdapter(context!!, dataList, "Approve",enableTool!!)
        rc_History.adapter!!.notifyDataSetChanged()

    }


    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: ArrayList<ListapprovalItem>, errordesc: String?,enableTool:Boolean) =
            LeaveHistoryApproveScreen().apply {
                // These keys must match the literals and constants read back in onCreate.
                // errordesc may be null, in which case onCreate leaves its field null.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString("ERROR_DESC", errordesc)
                    putBoolean("ENABLETOOL", enableTool)
                    putParcelable(ARG_PARAM2, BaseParcelable(param2))
                }
            }
    }
}
