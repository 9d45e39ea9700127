/*
 * Pushes each edit of the average-grade field to the adapter. After every change it stores the
 * text in the shared avgSubmit holder, copies it to adapter.grade and reports it through
 * selfServiceEdit, keyed by the row position.
 */
package fwg.mdc.btc.ezprompt.adapter.ezprompt

import android.text.Editable
import android.text.TextWatcher
import android.util.Log

import kotlin.jvm.internal.Ref

class GradeTextWatcher(
        private val avgSubmit: Ref.ObjectRef<String?>,
        private val adapter: SelfServiceEditEducationAdapter,
        private val position: Int
) :
        TextWatcher {
    /**
     * TextWatcher requires these two empty callbacks; only afterTextChanged acts.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        avgSubmit.element = s.toString();
        adapter.grade = avgSubmit.element
        adapter.selfServiceEdit?.invoke((position).toString(), "Average Grade", avgSubmit.element.toString())
        Log.d(
                adapter.TAG,
                "$position Average Grade ${avgSubmit.element}  "
        )
    }
}
