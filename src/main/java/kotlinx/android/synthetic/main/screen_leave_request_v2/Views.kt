/*
 * Fragment extensions for the leave request form's views, found by id in the fragment's view on
 * every access. They therefore work only while that view exists.
 */
package kotlinx.android.synthetic.main.screen_leave_request_v2

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.vlonjatg.progressactivity.ProgressRelativeLayout
import fwg.mdc.btc.ezprompt.R

val Fragment.progressActivity: ProgressRelativeLayout get() = requireView().findViewById(R.id.progressActivity)
val Fragment.imgLeaveRequestType: ImageView get() = requireView().findViewById(R.id.imgLeaveRequestType)
/**
 * These are typed as plain View, so only View's own members are available without a cast.
 */
val Fragment.title_leave_file_name: View get() = requireView().findViewById(R.id.title_leave_file_name)
val Fragment.title_leave_reason: View get() = requireView().findViewById(R.id.title_leave_reason)
val Fragment.tv_leave_reason_dialog: View get() = requireView().findViewById(R.id.tv_leave_reason_dialog)
val Fragment.title_end_date: View get() = requireView().findViewById(R.id.title_end_date)
val Fragment.date_time_end: View get() = requireView().findViewById(R.id.date_time_end)
val Fragment.end_time_data: View get() = requireView().findViewById(R.id.end_time_data)
