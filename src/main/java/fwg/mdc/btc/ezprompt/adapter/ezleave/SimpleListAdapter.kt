/*
 * Fills the ListYearsDialog with one row per year and sends the tapped year back through the
 * year-select listener. Each DataListHolder sets its card's click handler once, when it is
 * created, and reads adapterPosition at click time, so a recycled holder reports the row it
 * currently shows rather than the one it was built for. Binding only sets the row's title to the
 * item's year.
 */
package fwg.mdc.btc.ezprompt.adapter.ezleave

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.data.view_absence_type.ListyearItemData
import fwg.mdc.btc.ezprompt.dialog.ListYearsDialog
import fwg.mdc.btc.ezprompt.listener.ezleave.SimpleListListener

class SimpleListAdapter(
    var context: Context,
    var onSelectYearListListener: SimpleListListener.OnSelectYearListListener,
    var yearsDialog: ListYearsDialog,
    var dataListList: List<ListyearItemData>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class DataListHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var id: String? = null
        var name: TextView?
        var cardView: CardView
        var checked: ImageButton


        init {
            name = itemView.findViewById<View>(R.id.list_title) as TextView
            cardView = itemView.findViewById<View>(R.id.card_simple_list) as CardView
            checked = itemView.findViewById<View>(R.id.checkbox) as ImageButton

            // Registered once per holder rather than once per bind, so rebinding never replaces
            // it.
            cardView.setOnClickListener {
                Log.e("SicknessHolder", "onClick sickness")
                if (onSelectYearListListener != null) {
                    onSelectYearListListener.onSelectYearListListener(dataListList[adapterPosition])
                    yearsDialog.dismiss()
                }
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_simple_list, parent, false)

        return DataListHolder(view)

    }

    override fun getItemCount(): Int {
        return dataListList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data: ListyearItemData = dataListList[position]

        // The cast holds because onCreateViewHolder only builds DataListHolder, and name is set in
        // init, so the !! below does not fail.
        val viewHolder = holder as DataListHolder
        viewHolder.name!!.text = data.year
    }
}
