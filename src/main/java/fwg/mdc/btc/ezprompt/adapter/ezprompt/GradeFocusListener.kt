package fwg.mdc.btc.ezprompt.adapter.ezprompt

import android.view.View

import com.google.firebase.crashlytics.internal.common.CommonUtils

internal class GradeFocusListener(
        private val holder: SelfServiceEditEducationAdapter.ViewHolder,
        private val adapter: SelfServiceEditEducationAdapter,
        private val position: Int
) :
        View.OnFocusChangeListener {
    /**
     * Losing focus only hides the keyboard. Gaining focus sends the row position as key and
     * adapter.grade as value.
     */
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (!hasFocus) {
            CommonUtils.hideKeyboard(adapter.context, holder.itemView)
        } else {
            adapter.selfServiceEdit?.invoke(position.toString(), "Average Grade", adapter.grade.toString())
        }
    }
}
