/*
 * Sends the degree value to the adapter's selfServiceEdit callback when the holder's field changes
 * focus. On loss it sends the row position and the value in the shared degreeSubmit box. On gain
 * it sends the adapter's degree in both slots.
 */
package fwg.mdc.btc.ezprompt.adapter.ezprompt

import android.util.Log
import android.view.View
import com.google.firebase.crashlytics.internal.common.CommonUtils
import kotlin.jvm.internal.Ref

class DegreeFocusListener(private val holder: SelfServiceEditEducationAdapter.ViewHolder,
                          private val degreeSubmit: Ref.ObjectRef<String?>,
                          private val adapter: SelfServiceEditEducationAdapter,
                          private val position: Int
):View.OnFocusChangeListener{
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (!hasFocus){
            val title: String = holder.atEditEmployeeSearchM.text.toString()
            // A null element arrives as the text "null", because toString on a null String?
            // returns that.
            adapter.selfServiceEdit?.invoke(position.toString(), "Degree", degreeSubmit.element.toString())
            Log.d(adapter.TAG, "$position Degree ${degreeSubmit.element}  $title")
            CommonUtils.hideKeyboard(adapter.context, holder.itemView)
        }else{
            adapter.selfServiceEdit?.invoke(adapter.degree.toString(), "Degree", adapter.degree.toString())
        }
    }
}
