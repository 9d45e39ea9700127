/*
 * Fragment extensions for the search field, list and no-data view, found by id in the fragment's
 * view on each access.
 */
package kotlinx.android.synthetic.main.screen_leave_subordinate_main_v2

import android.view.View
import android.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import fwg.mdc.btc.ezprompt.R

val Fragment.searchview: SearchView get() = requireView().findViewById(R.id.searchview)
val Fragment.list: RecyclerView get() = requireView().findViewById(R.id.list)
val Fragment.lay_nodata: View get() = requireView().findViewById(R.id.lay_nodata)
