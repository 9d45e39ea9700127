/*
 * Clears atEditEmployeeSearchM's focus when the keyboard's Next action fires.
 */
package fwg.mdc.btc.ezprompt.adapter.ezprompt

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

internal class EmployeeSearchEditorActionListener(
    private val holder: SelfServiceEditEmpinfoAdapter.ViewHolder
) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Returning true consumes Next, so the default focus move is skipped; other actions return
        // false and keep default handling.
        return when (actionId) {
            EditorInfo.IME_ACTION_NEXT -> {
                holder.atEditEmployeeSearchM.clearFocus()
                true
            }
            else -> false
        }
    }
}
