/*
 * Shows a list of leave-approval items in a vertical RecyclerView, or a no-data panel when the
 * list is empty. newInstance packs a label, error text, a tool flag and the list (wrapped in
 * BaseParcelable) into the arguments Bundle. onCreate unpacks them, onCreateView inflates the
 * layout and binds the adapter with the "Wait" tag, and onActivityCreated toggles the no-data
 * panel by list size.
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

import java.util.ArrayList

// the fragment initialization parameters
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class LeaveHistoryWaitScreen : ScreenUnit() {
    private var param1: String? = null
    /**
     * Starts empty, so the no-data panel shows when no arguments were set; onCreate replaces it
     * with the list stored under ARG_PARAM2.
     */
    private var dataList: ArrayList<ListapprovalItem> = ArrayList()
    private var enableTool : Boolean? = null
    private var errordesc :String? = null

    lateinit var rc_History : RecyclerView

    lateinit var rootview : View

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onCreateView, so view is non-null here; an empty list shows the panel with
        // the not-found text, any other size hides it.
        if (dataList.size == 0){
            view!!.findViewById<RelativeLayout>(R.id.lay_nodata).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.data_not_found).text = resources.getText(R.string.data_not_found)
        }else{
            view!!.findViewById<RelativeLayout>(R.id.lay_nodata).visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            // getBoolean returns false when the key is absent, so enableTool is never null once
            // arguments exist.
            enableTool = it.getBoolean("ENABLETOOL")
            it.getString("ERROR_DESC")?.let {e ->
                errordesc = e
            }
            // A missing ARG_PARAM2 parcelable throws here; its value is cast unchecked to the item
            // list type.
            dataList = (arguments?.getParcelable<BaseParcelable>(ARG_PARAM2)?:throw NullPointerException()).value as ArrayList<ListapprovalItem>
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootview = inflater.inflate(R.layout.fragment_leave_history_all_screen,container,false)
        arguments
        initInstance(rootview)
        return rootview
    }

    private fun initInstance(rootview: View) {
        //RecyclerView
        rc_History = rootview.findViewById(R.id.rc_notification_screen)!!
        rc_History.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        // enableTool!! throws if arguments were never set, because onCreate then leaves the flag
        // null.
        rc_History.adapter = HistoryAllAdapter(context?:throw NullPointerException(),dataList,"Wait",enableTool!!)
        (rc_History.adapter?:throw NullPointerException()).notifyDataSetChanged()
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: ArrayList<ListapprovalItem>,errordesc :String?,enableTool:Boolean?) =
            LeaveHistoryWaitScreen().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString("ERROR_DESC",errordesc)
                    // A null enableTool throws at creation time, before the fragment is ever
                    // shown.
                    putBoolean("ENABLETOOL",enableTool?:throw NullPointerException())
                    putParcelable(ARG_PARAM2, BaseParcelable(param2))
                }
            }
    }
}
