/*
 * Pushes the blood field's value to the adapter's selfServiceEdit callback whenever the field's
 * focus changes, and hides the soft keyboard once focus leaves it.
 */
package fwg.mdc.btc.ezprompt.adapter.ezprompt

import android.view.View
import com.google.firebase.crashlytics.internal.common.CommonUtils
import kotlin.jvm.internal.Ref

internal class BloodFocusListener(
    private val holder: SelfServiceEditEmpinfoAdapter.ViewHolder,
    private val bloodSubmit: Ref.ObjectRef<String>,
    private val adapter: SelfServiceEditEmpinfoAdapter,
    private val position: Int
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (!hasFocus) {
            holder.atEditEmployeeSearchM.text.toString()

            // Sends the row position, the "blood" key and whatever string bloodSubmit currently
            // holds; a null selfServiceEdit skips this call, but the keyboard is still hidden
            // below.
            adapter.selfServiceEdit?.invoke(
                position.toString(),
                "blood",
                bloodSubmit.element.toString()
            )

            CommonUtils.hideKeyboard(adapter.context, holder.itemView)

        } else {

            adapter.selfServiceEdit?.invoke(
                adapter.blood.toString(),
                "blood",
                adapter.blood.toString()
            )
        }
    }

}
