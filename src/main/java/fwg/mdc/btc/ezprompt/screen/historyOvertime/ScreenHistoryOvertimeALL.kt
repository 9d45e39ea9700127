/*
 * Fills a RecyclerView with twenty identical TimeScheduleHistoryModel rows and opens a
 * confirmation dialog when the adapter reports a row action. onCreate reads the arguments and
 * onCreateView inflates the layout. onViewCreated then registers the screen through setFrangment,
 * rebuilds the list, wires the adapter and its callback to the RecyclerView, and finally hands the
 * list to the adapter.
 */
package fwg.mdc.btc.ezprompt.screen.historyOvertime

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cyrozo.ScreenUnit

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.adapter.eztime.TimeHistoryOvertimeAdapter
import fwg.mdc.btc.ezprompt.dialog.ApprovalOfChangeTimeDialog
import fwg.mdc.btc.ezprompt.model.TimeScheduleHistoryModel

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class ScreenHistoryOvertimeALL: ScreenUnit() {
    private val TAG = "ScreenHistoryOvertimeALL"

    private var param1: String? = null
    private var param2: String? = null
    private lateinit var rootview: View
    private lateinit var timeHistoryOvertimeAdapter: TimeHistoryOvertimeAdapter

    /**
     * Owned by the fragment and handed to the adapter by reference; later changes need a notify
     * call to show.
     */
    private var timeHistoryListData: MutableList<TimeScheduleHistoryModel> =
        mutableListOf()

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
        rootview = inflater.inflate(R.layout.screen_history_overtime_all, container, false)
        rootview?.apply {
            val args = arguments
            args?.apply { }
        }
        return rootview
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setFrangment(TAG,rootview)
        // The fragment instance, and this list, can outlive its view, so clearing before refilling
        // keeps a rebuilt view at 20 rows instead of 40.
        timeHistoryListData.clear()
        for (i in 1..20){
            timeHistoryListData.add(TimeScheduleHistoryModel(" พฤ , 22 พ.ย. 261  ","08:00 - 17:00","07:40"))
        }

        timeHistoryOvertimeAdapter = TimeHistoryOvertimeAdapter()
        // The value the adapter passes in is interpolated into the message; the dialog goes on the
        // activity's supportFragmentManager under the tag organizationDialog, not on this
        // fragment's child manager.
        timeHistoryOvertimeAdapter.timeScheduleOverLamda = {
            ApprovalOfChangeTimeDialog.Builder().header(getString(R.string.confirm_cancellation_transaction)).message("ยกเลิกจากเปลี่ยนแปลงการลงเวลาวันที่ $it กรกฎาคม 2561").build().show(getActivityMain().supportFragmentManager, "organizationDialog")
        }
        requireView().findViewById<RecyclerView>(R.id.RecyclerView).apply {
            adapter = timeHistoryOvertimeAdapter
            layoutManager = LinearLayoutManager(this@ScreenHistoryOvertimeALL.context)
        }
        // notifyDataSetChanged redraws every row from the newly assigned list.
        timeHistoryOvertimeAdapter.let {
            it.timeScheduleList = timeHistoryListData
            it.notifyDataSetChanged()
        }
    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            ScreenHistoryOvertimeALL().apply {
                // Same argument pattern as ScreenHistoryChangeTimeList: onCreate reads these keys
                // back, and they survive recreation.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
