/*
 * Shows leave-history items for the "All" tab as a vertical list, with a no-data panel when the
 * list is empty. newInstance packs the list and flags into the argument Bundle, and onCreate
 * unpacks them. onCreateView then inflates the layout and builds a HistoryAllAdapter over
 * dataList, so dataList must be filled before that step. onActivityCreated toggles the empty-state
 * panel afterwards. The open title and subTitle getters read string resources, so they need an
 * attached fragment.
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
 * Use the [LeaveHistoryAllScreen.newInstance] factory method to
 * create an instance of this fragment.
 */
open class LeaveHistoryAllScreen : ScreenUnit() {

    private var error_desc: String? = null
    private var param1: String? = null
    private var enableTool: Boolean? = null
    private lateinit var rootview: View




    /**
     * Replaced in onCreate by the list unwrapped from the argument parcelable. The adapter and the
     * empty check share this same reference.
     */
    private var dataList: ArrayList<ListapprovalItem> = ArrayList()





    private lateinit var rc_History: RecyclerView



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            enableTool = it.getBoolean("ENABLETOOL")
            it.getString("ERROR_DESC")?.let { it1 ->
                error_desc = it1

            }
            // A missing param2 parcelable throws NullPointerException rather than leaving the list
            // empty. The ArrayList cast does not check element types.
            arguments?.run {
                getParcelable<BaseParcelable>(ARG_PARAM2)?.run {
                    dataList = this.value as ArrayList<ListapprovalItem>
                } ?: throw NullPointerException()
            }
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

        // Runs after onCreateView, so requireView finds the inflated layout. Zero items shows
        // lay_nodata and sets its text; any other count hides it.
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
        // "All" tells the shared adapter which tab it serves. context!! and enableTool!! throw if
        // the fragment is detached or was built without arguments.
        rc_History?.adapter = HistoryAllAdapter(context!!, dataList, "All",enableTool!!)
        rc_History.adapter?.notifyDataSetChanged()

    }
    open val title: String?
        get() = resources.getString(fwg.mdc.btc.ezprompt.R.string.title_leave_history)

    open val subTitle: String?
        get() = resources.getString(fwg.mdc.btc.ezprompt.R.string.title_leave_history_sub)


    companion object {
        private const val ARG_PARAM3 = "ERROR_DESC"



        @JvmStatic
        fun newInstance(error_desc: String?, param1: ArrayList<ListapprovalItem>, errordesc: String?,enableTool:Boolean) =
            LeaveHistoryAllScreen().apply {
                // ARG_PARAM3 holds the same "ERROR_DESC" key that onCreate reads, and "ENABLETOOL"
                // must match its literal there. The first string argument is stored under param1,
                // and the list is wrapped in BaseParcelable to fit into the Bundle.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, error_desc)
                    putString(ARG_PARAM3, errordesc)
                    putBoolean("ENABLETOOL",enableTool)
                     putParcelable(ARG_PARAM2, BaseParcelable(param1))
                }
            }
    }
}
