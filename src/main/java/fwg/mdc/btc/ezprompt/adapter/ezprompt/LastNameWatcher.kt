/*
 * Copies every edit of the Thai last name into lastNameSubmit and adapter.usertsurname, then
 * reports it through selfServiceEdit; only afterTextChanged does any work.
 */
package fwg.mdc.btc.ezprompt.adapter.ezprompt

import android.text.Editable
import android.text.TextWatcher
import kotlin.jvm.internal.Ref

class LastNameWatcher(
    private val lastNameSubmit: Ref.ObjectRef<String>,
    private val adapter: SelfServiceEditEmpinfoAdapter,
    private val position: Int
) : TextWatcher {

    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
        // No operation performed here.
    }

    override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
        // No operation performed here.
    }

    override fun afterTextChanged(editable: Editable?) {
        // Kotlin's toString accepts a nullable receiver, so a null Editable is stored as the text
        // "null" rather than throwing.
        lastNameSubmit.element = editable.toString()

        adapter.usertsurname = lastNameSubmit.element
        // Runs on every keystroke with the row position, so the callback sees each intermediate
        // value of the surname.
        adapter.selfServiceEdit?.invoke(
            position.toString(),
            "Last Name (Thai)",
            lastNameSubmit.element
        )

    }


}
