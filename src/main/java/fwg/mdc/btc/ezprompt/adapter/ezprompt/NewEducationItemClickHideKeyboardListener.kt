/*
 * Picking an entry from a suggestion list only hides the soft keyboard, using the adapter's
 * context and the row's item view; the picked entry is neither stored nor reported.
 */
package fwg.mdc.btc.ezprompt.adapter.ezprompt

import android.view.View
import android.widget.AdapterView
import com.google.firebase.crashlytics.internal.common.CommonUtils

/** Hides the keyboard once a suggestion is picked. */
class NewEducationItemClickHideKeyboardListener(
            private val holder: SelfServiceNewEducationAdapter.ViewHolder,
            private val adapter: SelfServiceNewEducationAdapter,
            private val position: Int
    ) :
            AdapterView.OnItemClickListener {
        override fun onItemClick(
        parent: AdapterView<*>?,
        p1: View?,
        position1: Int,
        p3: Long
        ) {
            // This runs on every pick, including a repeat of the same entry.
            CommonUtils.hideKeyboard(adapter.context, holder.itemView)
        }
    }
