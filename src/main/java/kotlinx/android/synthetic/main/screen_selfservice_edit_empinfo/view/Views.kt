/*
 * View extension that finds the edit list's RecyclerView by id under the given view.
 */
package kotlinx.android.synthetic.main.screen_selfservice_edit_empinfo.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import fwg.mdc.btc.ezprompt.R

val View.rcSelfServiceEditData: RecyclerView get() = findViewById(R.id.rcSelfServiceEditData)
