/*
 * Fragment extensions for the history header and the two date filter texts, looked up by id in the
 * fragment's view on each access.
 */
package kotlinx.android.synthetic.main.screen_leave_history_contain

import android.widget.TextView
import androidx.fragment.app.Fragment
import fwg.mdc.btc.ezprompt.R

val Fragment.txt_head_name_history: TextView get() = requireView().findViewById(R.id.txt_head_name_history)
val Fragment.tv_filter_date_start: TextView get() = requireView().findViewById(R.id.tv_filter_date_start)
val Fragment.tv_filter_date_end: TextView get() = requireView().findViewById(R.id.tv_filter_date_end)
