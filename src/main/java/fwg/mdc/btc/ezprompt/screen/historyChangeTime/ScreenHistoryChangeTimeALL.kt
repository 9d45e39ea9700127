/*
 * Shows a screen listing time-change history rows in a RecyclerView, filled with twenty identical
 * fixed demo entries, and opens a confirmation dialog whenever the adapter fires its callback.
 * newInstance packs two strings into the arguments, and onCreate reads them back into param1 and
 * param2. onCreateView inflates the layout and keeps it in rootview. onViewCreated then builds the
 * list, creates the adapter and its callback, attaches the adapter and a vertical layout manager,
 * and finally hands the list to the adapter and notifies it.
 */
package fwg.mdc.btc.ezprompt.screen.historyChangeTime

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyrozo.ScreenUnit
import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.adapter.eztime.TimeHistoryChangeTimeAdapter
import fwg.mdc.btc.ezprompt.dialog.ApprovalOfChangeTimeDialog
import fwg.mdc.btc.ezprompt.model.TimeScheduleHistoryModel

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"


class ScreenHistoryChangeTimeALL : ScreenUnit() {
    private var param1: String? = null
    private var param2: String? = null
    private val TAG = "ScreenHistoryChangeTimeALL"

    /**
     * This one list instance lives for the whole fragment, not just one view, and the adapter is
     * given this same reference later.
     */
    private val timeHistoryListData = mutableListOf<TimeScheduleHistoryModel>()
    private lateinit var timeHistoryChangeAdapter: TimeHistoryChangeTimeAdapter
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
        rootview = inflater.inflate(R.layout.screen_history_change_time_all, container, false)
        arguments?.apply { }
        return rootview
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setFrangment(TAG, rootview)
        // timeHistoryListData is a field, so it is cleared here before the 20 rows are added.
        timeHistoryListData.clear()
        for (i in 1..20) { // demo entries
            timeHistoryListData.add(
                TimeScheduleHistoryModel(
                    " พฤ , 22 พ.ย. 261  ",
                    "08:00 - 17:00",
                    "07:40"
                )
            )
        }
        timeHistoryChangeAdapter = TimeHistoryChangeTimeAdapter()
        // The adapter invokes this lambda. Each call builds a new dialog with a string-resource
        // header and a fixed message, then shows it through the activity's fragment manager under
        // the tag organizationDialog.
        timeHistoryChangeAdapter.timeScheduleChangeTimeLamda = (
            {

                var dialog = ApprovalOfChangeTimeDialog.Builder()
                    .header(getString(R.string.confirm_cancellation_transaction))
                    .message("ยกเลิกจากเปลี่ยนแปลงการลงเวลาวันที่ 3 กรกฎาคม 2561").build()

                dialog.show(activityMain.supportFragmentManager, "organizationDialog")

            }
        )

        // requireView throws when no view exists, but here onViewCreated guarantees the view is
        // present.
        this.requireView().findViewById<RecyclerView>(R.id.RecyclerView).also {
            it.adapter = this@ScreenHistoryChangeTimeALL.timeHistoryChangeAdapter
            it.layoutManager = LinearLayoutManager(context)
        }
        // The list is assigned after the adapter is attached, so notifyDataSetChanged is needed to
        // make it rebind every row from the new list.
        this.timeHistoryChangeAdapter.timeScheduleList = timeHistoryListData
        this.timeHistoryChangeAdapter.notifyDataSetChanged()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    companion object {

        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            ScreenHistoryChangeTimeALL().apply {
                // These keys are the ones onCreate reads back, so both sides must use the same
                // constants.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }


}
