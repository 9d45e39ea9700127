/*
 * Makes the keyboard's Next action end editing of the row's search field.
 */
package fwg.mdc.btc.ezprompt.adapter.ezprompt

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

internal class SearchEditorActionListener(private val holder:SelfServiceNewEducationAdapter.ViewHolder):TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when(actionId){
            EditorInfo.IME_ACTION_NEXT -> {
                // Clearing focus calls the field's focus listeners with hasFocus false. Returning
                // true uses up the action, and any other action returns false so default handling
                // runs.
                holder.atEditEmployeeSearchM.clearFocus()
                return true
            }
            else->return false
        }
    }
}
