/*
 * Reports Degree edits for one education row through the adapter's optional selfServiceEdit
 * callback, and reads the shared Ref cell only when focus leaves, so the latest value written to
 * it is the one sent.
 */
package fwg.mdc.btc.ezprompt.adapter.ezprompt

import android.util.Log
import android.view.View
import com.google.firebase.crashlytics.internal.common.CommonUtils
import kotlin.jvm.internal.Ref

internal class DegreeFocusChangeListener(private val holder: SelfServiceNewEducationAdapter.ViewHolder, private val degreeSubmit: Ref.ObjectRef<String>, private val adapter: SelfServiceNewEducationAdapter, private val position: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (!hasFocus) {
            val data = holder.atEditEmployeeSearchM.text.toString()
            // Passes the row position, the label and the cell's value, and a null callback skips
            // the call.
            adapter.selfServiceEdit?.invoke(position.toString(), "Degree", "${degreeSubmit.element}")
            Log.d(adapter.TAG, "$position Degree ${degreeSubmit.element}  $data")
            CommonUtils.hideKeyboard(adapter.context, holder.itemView)
        } else {
            // When focus arrives, the adapter's degree fills both the first and the last argument.
            adapter.selfServiceEdit?.invoke("${adapter.degree}", "Degree", "${adapter.degree}")
        }
    }
}
