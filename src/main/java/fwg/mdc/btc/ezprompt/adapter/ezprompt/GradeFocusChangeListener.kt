package fwg.mdc.btc.ezprompt.adapter.ezprompt

import android.view.View
import com.google.firebase.crashlytics.internal.common.CommonUtils

/** Reports the average grade when its field gains focus and hides the keyboard when it loses it. */
class GradeFocusChangeListener(
            private val holder: SelfServiceNewEducationAdapter.ViewHolder,
            private val adapter: SelfServiceNewEducationAdapter,
            private val position: Int
    ) :
            View.OnFocusChangeListener {
            override fun onFocusChange(p0: View?, p1: Boolean) {
                // Losing focus only hides the keyboard. Gaining focus sends the stored
                // adapter.grade as both first and last argument.
                if (!p1) {
                    CommonUtils.hideKeyboard(adapter.context, holder.itemView)
                }else{
                    adapter.selfServiceEdit?.invoke(adapter.grade.toString(), "Average Grade", adapter.grade.toString())
                }
            }
    }
