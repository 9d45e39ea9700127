/*
 * Sends the education level to the adapter's selfServiceEdit callback, labelled "Enducation
 * Level", when the holder's field changes focus. On loss it sends the row position with the value
 * in the shared levelSubmit box, then hides the keyboard. On gain it sends the adapter's level as
 * both the first and third argument.
 */
package fwg.mdc.btc.ezprompt.adapter.ezprompt

import android.util.Log
import android.view.View
import com.google.firebase.crashlytics.internal.common.CommonUtils
import kotlin.jvm.internal.Ref

class EducationLevelFocusListener(private val holder: SelfServiceEditEducationAdapter.ViewHolder,
                                  private val levelSubmit: Ref.ObjectRef<String?>,
                                  private val adapter: SelfServiceEditEducationAdapter,
                                  private val position: Int
):View.OnFocusChangeListener{
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (!hasFocus){
            val title: String = holder.atEditEmployeeSearchM.text.toString()
            adapter.selfServiceEdit?.invoke(position.toString(), "Enducation Level", levelSubmit.element.toString())
            Log.d(adapter.TAG, "$position Enducation Level ${levelSubmit.element}  $title")
            CommonUtils.hideKeyboard(adapter.context, holder.itemView)
        }else{
            adapter.selfServiceEdit?.invoke(adapter.level.toString(), "Enducation Level", adapter.level.toString())
        }
    }
}
