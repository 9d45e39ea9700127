/*
 * Pushes the military field's value to the adapter's selfServiceEdit callback whenever the field's
 * focus changes, and hides the soft keyboard once focus leaves it.
 */
package fwg.mdc.btc.ezprompt.adapter.ezprompt

import android.view.View
import com.google.firebase.crashlytics.internal.common.CommonUtils
import kotlin.jvm.internal.Ref

internal class MilitaryFocusListener(
    private val holder: SelfServiceEditEmpinfoAdapter.ViewHolder,
    private val militarySubmit: Ref.ObjectRef<String>,
    private val adapter: SelfServiceEditEmpinfoAdapter,
    private val position: Int
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (!hasFocus) {
            holder.atEditEmployeeSearchM.text.toString()

            // Sends the row position, the "military" key and whatever string militarySubmit
            // currently holds; a null selfServiceEdit skips this call, but the keyboard is still
            // hidden below.
            adapter.selfServiceEdit?.invoke(
                position.toString(),
                "military",
                militarySubmit.element.toString()
            )

            CommonUtils.hideKeyboard(adapter.context, holder.itemView)

        } else {

            adapter.selfServiceEdit?.invoke(
                adapter.military.toString(),
                "military",
                adapter.military.toString()
            )
        }
    }

}
