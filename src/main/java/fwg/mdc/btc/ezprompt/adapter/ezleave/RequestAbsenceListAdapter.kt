/*
 * Shows absence reasons as a flat list inside ListAbsenceReasonDialog and reports the one the user
 * taps. Every position gets the same view type and is inflated from row_simple_list as a
 * DataListHolder, whose title shows the item's reasonnm. Tapping a card passes the reason at that
 * position to the absence-select listener and then dismisses the dialog, so the caller receives
 * the choice before the dialog closes.
 */
package fwg.mdc.btc.ezprompt.adapter.ezleave

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.dialog.ListAbsenceReasonDialog
import fwg.mdc.btc.ezprompt.listener.ezleave.SimpleListListener
import fwg.mdc.btc.ezprompt.model.requestabsence.ListabsencereasonItem

import java.util.ArrayList

class RequestAbsenceListAdapter(
    var context: Context,
    var onAbsenceSelectListener: SimpleListListener.OnAbsenceSelectListener,
    var dialog: ListAbsenceReasonDialog, var listabsencereasonItem: ArrayList<ListabsencereasonItem>,
    var isMultiSelect: Boolean,
    var isSimpleBasicList: Boolean,
    val textOther: (String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    private var TYPE_HEADER_ONE = 0
    private val TYPE_HEADER_TWO = 1
    /**
     * Overwritten on every bind, so it holds the most recently bound reason, not the one the user
     * selected.
     */
    var listabsencereasonItemData = ListabsencereasonItem()
    private var position: Int? = null


    inner class DataListHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var id: String? = null
        var name: TextView?
        var cardView: CardView
        var checked: ImageButton


        init {
            name = itemView.findViewById<View>(R.id.list_title) as TextView
            cardView = itemView.findViewById<View>(R.id.card_simple_list) as CardView
            checked = itemView.findViewById<View>(R.id.checkbox) as ImageButton
        }

    }

    inner class OtherListHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var id: String? = null
        var other: EditText = itemView.findViewById<View>(R.id.edt_other) as EditText


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_simple_list, parent, false)

        return DataListHolder(view)

    }

    override fun getItemCount(): Int {
        return listabsencereasonItem.size
    }

    /**
     * Returns 0 for every position, so all rows share one view type and one pool of recycled
     * holders.
     */
    override fun getItemViewType(position: Int): Int {

        return TYPE_HEADER_ONE

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only returns DataListHolder here, so this check passes for every
        // holder it creates.
        if (holder is DataListHolder) {
            listabsencereasonItemData = listabsencereasonItem[position]
            holder.name!!.text = listabsencereasonItemData.reasonnm

            // Set again on each bind, so a recycled card's listener always refers to the position
            // it was last bound to.
            holder.cardView.setOnClickListener {
                Log.e("SicknessHolder", "onClick sickness")
                if (onAbsenceSelectListener != null) {
                    onAbsenceSelectListener.onAbsenceSelectListener(listabsencereasonItem[position])
                    dialog.dismiss()
                }
            }

        }

    }


}
