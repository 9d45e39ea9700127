/*
 * Sends one row's education level to the adapter's optional selfServiceEdit callback when focus
 * leaves, then logs it with the search field's text and hides the keyboard.
 */
package fwg.mdc.btc.ezprompt.adapter.ezprompt

import android.util.Log
import android.view.View
import com.google.firebase.crashlytics.internal.common.CommonUtils
import kotlin.jvm.internal.Ref

internal class LevelFocusChangeListener(private val holder: SelfServiceNewEducationAdapter.ViewHolder, private val levelSubmit: Ref.ObjectRef<String>, private val adapter: SelfServiceNewEducationAdapter, private val position: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (!hasFocus) {
            val data = holder.atEditEmployeeSearchM.text.toString()
            // The Ref cell is read at this point, not when the listener is built, so later writes
            // to it are seen.
            adapter.selfServiceEdit?.invoke(position.toString(), "Enducation Level", "${levelSubmit.element}")
            Log.d(adapter.TAG, "$position Enducation Level ${levelSubmit.element}  $data")
            CommonUtils.hideKeyboard(adapter.context, holder.itemView)
        } else {
            // Gaining focus sends adapter.level as both the position and the value.
            adapter.selfServiceEdit?.invoke("${adapter.level}", "Enducation Level", "${adapter.level}")
        }
    }
}
