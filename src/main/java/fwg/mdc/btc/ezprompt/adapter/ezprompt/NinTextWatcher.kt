/*
 * On every edit, copies the identification-number text into the ninSubmit box and adapter.cardid.
 * It then reports the text with the row position through selfServiceEdit; CardidFocusListener
 * reads that same adapter.cardid later.
 */
package fwg.mdc.btc.ezprompt.adapter.ezprompt

import android.text.Editable
import android.text.TextWatcher

import kotlin.jvm.internal.Ref

class NinTextWatcher(
    private val ninSubmit: Ref.ObjectRef<String?>,
    private val adapter: SelfServiceEditEmpinfoAdapter,
    private val position: Int
): TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // A null Editable becomes the text "null" through Kotlin's toString on nullable values.
        ninSubmit.element = s.toString()
        adapter.cardid = ninSubmit.element
        // This runs once per change, so typing three characters makes three callback calls.
        adapter.selfServiceEdit?.invoke(position.toString(), "National Identification Number", ninSubmit.element.toString())
    }

}
