/*
 * Reports the school field through the adapter's selfServiceEdit callback as focus moves. On
 * losing focus it sends the row position with schoolSubmit.element and hides the keyboard; the
 * typed text is read only for the log. On gaining focus it sends adapter.school as both key and
 * value.
 */
package fwg.mdc.btc.ezprompt.adapter.ezprompt

import android.util.Log
import android.view.View
import android.widget.AutoCompleteTextView

import com.google.firebase.crashlytics.internal.common.CommonUtils

import kotlin.jvm.internal.Ref

internal class SchoolFocusListener(
        private val holder: SelfServiceEditEducationAdapter.ViewHolder,
        private val schoolSubmit: Ref.ObjectRef<String?>,
        private val adapter: SelfServiceEditEducationAdapter,
        private val position: Int
) :
        View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (!hasFocus) {
            val edittext: AutoCompleteTextView = holder.atEditEmployeeSearchM
            val find = edittext.getText().toString();
            // If nothing is stored, Kotlin's toString on the null element sends the text "null".
            adapter.selfServiceEdit?.invoke((position).toString(), "School", schoolSubmit.element.toString())
            Log.d(
                    adapter.TAG,
                    "$position School ${schoolSubmit.element}  $find"
            )
            CommonUtils.hideKeyboard(adapter.context, holder.itemView)
        } else {
            // Here the key is the school text, not the row position.
            adapter.selfServiceEdit?.invoke((adapter.school).toString(), "School", adapter.school.toString())
        }
    }
}
