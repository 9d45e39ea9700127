/*
 * Sends the major to the adapter's selfServiceEdit callback when the holder's field changes focus.
 * On loss it sends the row position and the value in the shared majorSubmit box, then hides the
 * keyboard. On gain the adapter's major fills both the first and third argument.
 */
package fwg.mdc.btc.ezprompt.adapter.ezprompt

import android.util.Log
import android.view.View
import com.google.firebase.crashlytics.internal.common.CommonUtils
import kotlin.jvm.internal.Ref

class MajorFocusListener(private val holder: SelfServiceEditEducationAdapter.ViewHolder,
                         private val majorSubmit: Ref.ObjectRef<String?>,
                         private val adapter: SelfServiceEditEducationAdapter,
                         private val position: Int
):View.OnFocusChangeListener{
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (!hasFocus){
            val title: String = holder.atEditEmployeeSearchM.text.toString()
            adapter.selfServiceEdit?.invoke(position.toString(), "Major", majorSubmit.element.toString())
            Log.d(adapter.TAG, "$position Major ${majorSubmit.element}  $title")
            CommonUtils.hideKeyboard(adapter.context, holder.itemView)
        }else{
            adapter.selfServiceEdit?.invoke(adapter.major.toString(), "Major", adapter.major.toString())
        }
    }
}
