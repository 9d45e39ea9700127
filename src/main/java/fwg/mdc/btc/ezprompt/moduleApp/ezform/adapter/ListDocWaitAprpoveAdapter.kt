/*
 * Shows documents awaiting approval in a RecyclerView and narrows them with a search filter. The
 * constructor copies the given list twice: searchItem stays the full source, and itemData is the
 * displayed list that the filter clears and refills. SearchFilter.performFiltering matches against
 * searchItem and tells the screen to show or hide its no-result view. publishResults then swaps
 * the matches into itemData and redraws. Tapping a row asks the screen to open a preview fragment
 * for that document in "wait" mode.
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
import fwg.mdc.btc.ezprompt.moduleApp.ezform.model.SearchWaitinForApprovalByUserId.SearchWaitinForApprovalByUserIdModel
import fwg.mdc.btc.ezprompt.moduleApp.ezform.screen.FormInfoPreviewScreen
import fwg.mdc.btc.ezprompt.moduleApp.ezform.screen.ListDocWaitAprpoveScreen

class ListDocWaitAprpoveAdapter(
    screen: ListDocWaitAprpoveScreen,
    searchWaitinForApprovalByUserIdModel: List<SearchWaitinForApprovalByUserIdModel>?
) : RecyclerView.Adapter<ListDocWaitAprpoveAdapter.ViewHolder>(), Filterable {

    var listDocWaitAprpoveScreen: ListDocWaitAprpoveScreen = screen
    var searchWaitinForApprovalByUserIdModel: List<SearchWaitinForApprovalByUserIdModel>?

    private var serachFilter: SearchFilter = SearchFilter()
    var itemData: ArrayList<SearchWaitinForApprovalByUserIdModel>
    var searchItem: ArrayList<SearchWaitinForApprovalByUserIdModel>

    init {
        this.searchWaitinForApprovalByUserIdModel = searchWaitinForApprovalByUserIdModel
        // The incoming list must not be null, because !! throws NullPointerException. Both lists
        // are separate ArrayList copies, so clearing itemData during filtering leaves searchItem
        // whole.
        itemData = ArrayList(searchWaitinForApprovalByUserIdModel!!)
        searchItem = ArrayList(searchWaitinForApprovalByUserIdModel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val rw_itemListRequest =
            LayoutInflater.from(parent.context).inflate(R.layout.ezform_item_doc_2line, parent, false)
        return ViewHolder(rw_itemListRequest)
    }

    override fun getItemCount(): Int {
        return if (itemData == null) 0 else itemData.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val itemList: SearchWaitinForApprovalByUserIdModel = itemData.get(position)

        // The full name is used only when both parts are present. If either part is null, the row
        // falls back to lastModifiedBy.
        if (itemList.createdByFirstNameTH != null && itemList.createdByLastNameTH != null) {
            holder.tv_creater.text =
                "สร้างโดย : " + itemList.createdByFirstNameTH + " " + itemList.createdByLastNameTH
        } else {
            holder.tv_creater.text = "สร้างโดย : " + itemList.lastModifiedBy
        }

        // For example, nameTH "Leave" with formCode "F01" displays as "Leave [F01]".
        holder.tv_title.text = itemList.nameTH + " [" + itemList.formCode + "]"

        // The listener captures the item bound at this position. Each bind sets a new listener, so
        // a recycled holder opens its current item.
        holder.rl_item_select.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                Log.d("rl_contact_item", "Click")
                listDocWaitAprpoveScreen.IntentFragment(
                    FormInfoPreviewScreen.newInstance(
                        itemList.nameTH,
                        itemList.site,
                        itemList.formCode,
                        "wait"
                    )
                )
            }
        })

    }

    /**
     * Returns the one SearchFilter created with the adapter, so every caller shares the same
     * filter instance.
     */
    override fun getFilter(): Filter {
        Log.d("getFilter", "Enter")
        if (serachFilter == null) {
            Log.d("getFilter", "serachFilter == null")
            serachFilter = SearchFilter()
        }
        Log.d("getFilter", "serachFilter != null")
        return serachFilter
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var rl_item_select = itemView.findViewById<RelativeLayout>(R.id.rl_item_select)
        var tv_title = itemView.findViewById<TextView>(R.id.tv_title)
        var tv_creater = itemView.findViewById<TextView>(R.id.tv_creater)
    }

    inner class SearchFilter() : Filter() {
        /**
         * Each query starts again from the full searchItem copy, so both narrowing and widening a
         * query work. Matching is a case-insensitive substring test on nameTH, nameEN and
         * formCode. For example, the query "f0" keeps an item whose formCode is "F01".
         */
        override fun performFiltering(_constraint: CharSequence): FilterResults {

            Log.d("performFiltering", _constraint.toString())
            val _constraint2: String = _constraint.toString().toLowerCase()
            val results = FilterResults()
            val str_itemName = ArrayList<SearchWaitinForApprovalByUserIdModel>()
            val itemNameTemp = ArrayList<SearchWaitinForApprovalByUserIdModel>()

            itemNameTemp.addAll(searchItem)
            if (_constraint2.length > 0) {
                Log.d("performFiltering", "_constraint != null && _constraint.length > 0")
                val count = itemNameTemp.size
                Log.d("performFiltering", count.toString())
                for (i in 0..count - 1) {
                    if (itemNameTemp.get(i).nameTH.toLowerCase()
                            .contains(_constraint2) || itemNameTemp.get(i).nameTH.toLowerCase().contains(_constraint2) ||
                        itemNameTemp.get(i).nameEN.toLowerCase().contains(_constraint2) || itemNameTemp.get(
                            i
                        ).formCode.toLowerCase().contains(_constraint2)
                    ) {
                        str_itemName.add(itemNameTemp.get(i))
                    }
                }
                Log.d("performFiltering", str_itemName.size.toString())
                results.count = str_itemName.size
                results.values = str_itemName

                // With a non-empty query, whether anything matched decides the screen's no-result
                // view. An empty query always hides that view.
                if (str_itemName.size == 0) {
                    listDocWaitAprpoveScreen.show_tv_no_result()
                } else {
                    listDocWaitAprpoveScreen.gone_tv_no_result()
                }
            } else {
                Log.d("performFiltering", "else")
                // An empty query returns a copy of every item, which restores the unfiltered list.
                results.values = itemNameTemp
                results.count = itemNameTemp.size
                listDocWaitAprpoveScreen.gone_tv_no_result()
            }

            return results
        }

        /**
         * Empties itemData in place and refills it with the filtered list, so getItemCount and
         * onBindViewHolder read the new rows after notifyDataSetChanged.
         */
        override fun publishResults(_constraint: CharSequence, _filterResult: FilterResults?) {
            itemData.clear()

            itemData.addAll(_filterResult?.values as Collection<SearchWaitinForApprovalByUserIdModel>)
            notifyDataSetChanged()
        }
    }
}
