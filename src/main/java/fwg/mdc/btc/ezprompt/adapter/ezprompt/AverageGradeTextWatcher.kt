/*
 * After each edit the field's text goes into the shared avgSubmit holder and adapter.grade, then
 * to selfServiceEdit under this row's position; the before and during callbacks do nothing.
 */
package fwg.mdc.btc.ezprompt.adapter.ezprompt

import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import kotlin.jvm.internal.Ref

/** Keeps the average grade in step with the text typed into its field. */
class AverageGradeTextWatcher(
   private val avgSubmit: Ref.ObjectRef<String?>,
   private val adapter: SelfServiceNewEducationAdapter,
   private val position: Int
) :
        TextWatcher {
    override fun afterTextChanged(p0: Editable?) {
        // A null Editable becomes the string "null" here rather than throwing, and that string is
        // what gets stored and reported.
        avgSubmit.element = p0.toString()
        adapter.grade = avgSubmit.element
        adapter.selfServiceEdit?.invoke(position.toString(), "Average Grade", avgSubmit.element.toString())
        Log.d(adapter.TAG, "$position Average Grade ${avgSubmit.element}  ")
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }

}
