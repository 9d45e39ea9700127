/*
 * Shows a list of years inside a year-picking dialog: each row displays one item's year, and
 * tapping a row's card hands that item to the selection listener and then closes the dialog. The
 * adapter owns the list, listener and dialog, and its inner holder reads them directly when a
 * click arrives, so the row's current adapter position decides which item is reported.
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
import fwg.mdc.btc.ezprompt.dialog.ListYearsDialogV2
import fwg.mdc.btc.ezprompt.listener.ezleave.SimpleListListener

class SimpleListAdapterV2(
    var context: Context,
    var onSelectYearListListener: SimpleListListener.OnSelectYearListListener,
    var yearsDialog: ListYearsDialogV2,
    var dataListList: List<ListyearItemData>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.row_simple_list_v2, parent, false)
        return DataListHolder(v)
    }

    override fun getItemCount(): Int {
        return dataListList.size
    }

    /**
     * The cast holds because onCreateViewHolder only ever returns DataListHolder; only the year
     * text is set here, while click handling is attached once per holder in its init block rather
     * than on every bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val obj = dataListList[position]

        (holder as SimpleListAdapterV2.DataListHolder).name!!.text = obj.year
    }

    inner class DataListHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        var name : TextView? = itemView.findViewById<View>(R.id.list_title) as TextView
        var id: String? = null
        var cardView: CardView = itemView.findViewById<View>(R.id.card_simple_list) as CardView
        var checked : ImageButton = itemView.findViewById<View>(R.id.checkbox) as ImageButton

        init {
            cardView.setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View) {
                    Log.e("SicknessHolder", "onClick sickness")

                    if (onSelectYearListListener != null) {
                        // The listener receives the item before the dialog is dismissed, so the
                        // selection is delivered while the dialog is still showing.
                        onSelectYearListListener.onSelectYearListListener(dataListList[adapterPosition])
                        yearsDialog.dismiss()
                    }
                }
            })
        }
    }
}
