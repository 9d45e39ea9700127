/*
 * Focus changes on the school field report through selfServiceEdit. Losing focus sends the row
 * position with the shared schoolSubmit value and hides the keyboard. Gaining focus sends
 * adapter.school as both the first and the last argument.
 */
package fwg.mdc.btc.ezprompt.adapter.ezprompt

import android.util.Log
import android.view.View
import android.widget.AutoCompleteTextView
import com.google.firebase.crashlytics.internal.common.CommonUtils
import kotlin.jvm.internal.Ref

/** Reports the school field when it gains or loses focus. */
class SchoolFocusChangeListener(
            private val holder: SelfServiceNewEducationAdapter.ViewHolder,
            private val schoolSubmit: Ref.ObjectRef<String?>,
            private val adapter: SelfServiceNewEducationAdapter,
            private val position: Int
    ) :
            View.OnFocusChangeListener {
        override fun onFocusChange(p0: View?, p1: Boolean) {
            if (!p1) {
                // sr is read only for the log line; the value reported comes from schoolSubmit,
                // not from the field's current text.
                val sr: AutoCompleteTextView = holder.atEditEmployeeSearchM
                adapter.selfServiceEdit?.invoke(position.toString(), "School", schoolSubmit.element.toString())
                Log.d(adapter.TAG, "$position School ${schoolSubmit.element}  ${sr.text.toString()}")
                CommonUtils.hideKeyboard(adapter.context, holder.itemView)
            }else{
                // Unlike the lost-focus branch, the first argument here is the school value, not
                // the row position.
                adapter.selfServiceEdit?.invoke(adapter.school.toString(), "School", adapter.school.toString())
            }
        }
    }
