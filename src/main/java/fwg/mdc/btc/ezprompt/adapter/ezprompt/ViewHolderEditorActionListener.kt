/*
 * On the keyboard's Next action, clears focus from the holder's field, which fires any focus
 * listener on that field with hasFocus false, and consumes the action. Other actions pass through
 * unhandled.
 */
package fwg.mdc.btc.ezprompt.adapter.ezprompt

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

class ViewHolderEditorActionListener(private val holder: SelfServiceEditEducationAdapter.ViewHolder):
    TextView.OnEditorActionListener{
    override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return if (actionId == EditorInfo.IME_ACTION_NEXT) {
            holder.atEditEmployeeSearchM.clearFocus()
            true
        } else {
            false
        }
    }
}
