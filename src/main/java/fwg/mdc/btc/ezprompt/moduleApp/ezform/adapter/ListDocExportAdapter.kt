/*
 * Shows a searchable list of form documents and opens a form preview for export when a row is
 * tapped. The adapter keeps two copies of the list it is given: SearchItem stays unchanged as the
 * source for searching, and ItemData holds the rows on screen. The inner SearchFilter builds a new
 * result from SearchItem and tells the owning screen whether to show its no-result text.
 * publishResults then replaces the contents of ItemData and redraws the list.
 */
package fwg.mdc.btc.ezprompt.moduleApp.ezform.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import fwg.mdc.btc.ezprompt.R
import fwg.mdc.btc.ezprompt.moduleApp.ezform.model.SearchByCreatorModel.SearchByCreatorModel
import fwg.mdc.btc.ezprompt.moduleApp.ezform.screen.FormInfoPreviewScreen
import fwg.mdc.btc.ezprompt.moduleApp.ezform.screen.ListDocExportScreen

class ListDocExportAdapter (

    var listDocExportScreen: ListDocExportScreen,
    var searchByCreatorModel: List<SearchByCreatorModel>

) : RecyclerView.Adapter<ListDocExportAdapter.ViewHolder>(),
    Filterable {

    /**
     * Built once with the adapter, and getFilter hands back this same instance every time.
     */
    private var serachFilter = SearchFilter()
    /**
     * The rows on screen. publishResults clears and refills this list, so getItemCount and
     * onBindViewHolder always follow the latest filter result.
     */
    var ItemData = ArrayList(searchByCreatorModel)
    /**
     * The full list that every search starts from. Because it is never changed, clearing the
     * search brings back all rows.
     */
    var SearchItem = ArrayList(searchByCreatorModel)

    class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var rl_item_select = itemView.findViewById<RelativeLayout>(R.id.rl_item_select)
        var tv_title = itemView.findViewById<TextView>(R.id.tv_title)
        var tv_creater = itemView.findViewById<TextView>(R.id.tv_creater)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.ezform_item_doc_2line,
                    parent,
                    false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return ItemData.size
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        val itemList = ItemData[position]

        // Uses the Thai name only when both the first and last name are present. For example,
        // first "Somchai" with a null last name shows lastModifiedBy instead.
        if (itemList.createdByFirstNameTH != null &&
            itemList.createdByLastNameTH != null){
            holder.tv_creater.text = "สร้างโดย : "+itemList.createdByFirstNameTH+" "+itemList.createdByLastNameTH
        }
        else {
            holder.tv_creater.text = "สร้างโดย : "+itemList.lastModifiedBy
        }

        // Renders as nameTH followed by the form code in brackets, e.g. "Leave form [HR01]".
        holder.tv_title.text = "${itemList.nameTH + " [" + itemList.formCode + "]"}"

        holder.rl_item_select.setOnClickListener {
            Log.d("rl_contact_item", "Click")
            Log.d("formCode", "${itemList.formCode}")

            // Passes the Thai name, site and form code to the preview, with the fixed mode
            // "export".
            listDocExportScreen.IntentFragment(FormInfoPreviewScreen.newInstance(itemList.nameTH,itemList.site, itemList.formCode,"export"))
        }

    }

    override fun getFilter(): Filter {
        Log.d("getFilter", "Enter")
        if (serachFilter == null) {
            Log.d("getFilter", "serachFilter == null")
            serachFilter = SearchFilter()

        }
        Log.d("getFilter", "serachFilter != null")

        return serachFilter
    }

    inner class SearchFilter : Filter() {
        /**
         * Matches the lowercased query against nameTH, nameEN and formCode. With query "AB", an
         * item whose formCode is "FAB-01" matches on formCode. The else-if chain adds each item at
         * most once, even when several fields match.
         */
        override fun performFiltering(constraint: CharSequence): FilterResults? {
            Log.d("performFiltering",constraint.toString())
            val _constraint = constraint.toString().toLowerCase()
            val FilteredRechargeItemData = FilterResults()
            val SearchRechargeItemData = ArrayList<SearchByCreatorModel>()
            val Item = ArrayList<SearchByCreatorModel>()
            // Copies the full list so that filtering never changes SearchItem.
            Item.addAll(SearchItem)
            if (_constraint != null && _constraint.length > 0) {
                Log.d("performFiltering","_constraint != null && _constraint.length > 0")
                val count = Item.size
                Log.d("performFiltering",count.toString())
                // main loop for filter
                for (i in 0 until count) {

                    if (Item[i].nameTH.toLowerCase().contains(_constraint))
                    {
                        SearchRechargeItemData.add(Item[i])
                    }else
                    if (Item[i].nameTH.toLowerCase().contains(_constraint))
                    {
                        SearchRechargeItemData.add(Item[i])
                    }else
                    if (Item[i].nameEN.toLowerCase().contains(_constraint))
                    {
                        SearchRechargeItemData.add(Item[i])
                    }else
                    if (Item[i].formCode.toLowerCase().contains(_constraint))
                    {
                        SearchRechargeItemData.add(Item[i])
                    }
                }

                Log.d("performFiltering",SearchRechargeItemData.size.toString())
                FilteredRechargeItemData.count = SearchRechargeItemData.size
                FilteredRechargeItemData.values = SearchRechargeItemData
                // Shows the no-result text on the screen when nothing matches, and hides it
                // otherwise.
                if (SearchRechargeItemData.size == 0) {
                    listDocExportScreen.show_tv_no_result()
                } else {
                    listDocExportScreen.gone_tv_no_result()
                }
            } else {
                Log.d("performFiltering",  "else")
                // An empty query returns every item, and the no-result text is hidden.
                FilteredRechargeItemData.values = Item
                FilteredRechargeItemData.count = Item.size

                listDocExportScreen.gone_tv_no_result()
            }
            return FilteredRechargeItemData
        }

        override fun publishResults(constraint: CharSequence, filterResults: FilterResults?) {

            ItemData.clear()
            // Swaps the shown rows for the result. The result always holds a list of
            // SearchByCreatorModel, whichever branch built it.
            ItemData.addAll(filterResults?.values as Collection<SearchByCreatorModel>)

            notifyDataSetChanged()

        }
    }

}
