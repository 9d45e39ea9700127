/*
 * View extension that finds the progress layout by id under the view it is called on.
 */
package kotlinx.android.synthetic.main.screen_leave_history_contain.view

import android.view.View
import com.vlonjatg.progressactivity.ProgressRelativeLayout
import fwg.mdc.btc.ezprompt.R

val View.progressActivity: ProgressRelativeLayout get() = findViewById(R.id.progressActivity)
