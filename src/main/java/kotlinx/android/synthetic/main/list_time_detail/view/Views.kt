/*
 * View extensions that find a time-detail row's fields by id under the view they are called on.
 * The search runs on every access, so keeping a result in a local avoids repeated lookups. An id
 * missing under that view makes the non-null getter throw.
 */
package kotlinx.android.synthetic.main.list_time_detail.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import fwg.mdc.btc.ezprompt.R

val View.textview_leave_type: TextView get() = findViewById(R.id.textview_leave_type)
val View.textviewShift: TextView get() = findViewById(R.id.textviewShift)
val View.textviewTimeIn: TextView get() = findViewById(R.id.textviewTimeIn)
val View.textviewTimeOut: TextView get() = findViewById(R.id.textviewTimeOut)
val View.ImgWorkday: ImageView get() = findViewById(R.id.ImgWorkday)
val View.ImgWorkAbsence: ImageView get() = findViewById(R.id.ImgWorkAbsence)
val View.ImgWorkEarlyOut: ImageView get() = findViewById(R.id.ImgWorkEarlyOut)
val View.ImgWorkLate: ImageView get() = findViewById(R.id.ImgWorkLate)
val View.ImgWorkHoliday: ImageView get() = findViewById(R.id.ImgWorkHoliday)
val View.ImgWorkOT: ImageView get() = findViewById(R.id.ImgWorkOT)
val View.ImgWorkAdjustTime: ImageView get() = findViewById(R.id.ImgWorkAdjustTime)
/**
 * Typed only as View, so anything beyond View's own members needs a cast.
 */
val View.textviewManage: View get() = findViewById(R.id.textviewManage)
