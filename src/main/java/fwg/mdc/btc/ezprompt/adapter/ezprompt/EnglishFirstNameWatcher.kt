/*
 * Runs after each edit of the English first-name field. It copies the new text into the shared
 * fnesSubmit holder and into adapter.userename, then reports the row position, the label and the
 * text through selfServiceEdit.
 */
package fwg.mdc.btc.ezprompt.adapter.ezprompt

import android.text.Editable
import android.text.TextWatcher

import kotlin.jvm.internal.Ref

class EnglishFirstNameWatcher(
    private val fnesSubmit: Ref.ObjectRef<String>,
    private val adapter: SelfServiceEditEmpinfoAdapter,
    private val position: Int,
    ): TextWatcher {
    override fun afterTextChanged(p0: Editable?) {
        // A null Editable gives the string "null", because Kotlin's toString on null returns that.
        fnesSubmit.element = p0.toString()
        adapter.userename = fnesSubmit.element
        adapter.selfServiceEdit?.invoke(
                position.toString(),
                "First Name (English)",
                fnesSubmit.element.toString()
        )
    }
    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
}
