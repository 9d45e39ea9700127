/*
 * View extensions that find an attendance row's fields by id under the given view, searching again
 * on every access.
 */
package kotlinx.android.synthetic.main.row_attendance.view

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import fwg.mdc.btc.ezprompt.R

val View.tvAbsence: TextView get() = findViewById(R.id.tvAbsence)
val View.tv_date: TextView get() = findViewById(R.id.tv_date)
val View.tv_first_time: TextView get() = findViewById(R.id.tv_first_time)
val View.tv_last_time: TextView get() = findViewById(R.id.tv_last_time)
val View.card_view: View get() = findViewById(R.id.card_view)
val View.llTime: LinearLayout get() = findViewById(R.id.llTime)
