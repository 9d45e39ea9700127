/*
 * Lists forms as a searchable RecyclerView, showing a title with its form code and a creator line.
 * Two copies of the input list are kept: ItemData is what rows bind to, and SearchItem stays full
 * and is the source of every filter pass. The SearchFilter matches the lowercased query against
 * form names and codes. It toggles the screen's no-result text, then refills ItemData in place and
 * redraws. Tapping a row opens a FormInfoPreviewScreen fragment for that form.
 */
package fwg.mdc.btc.ezprompt.moduleApp.ezform.adapter

import android.annotation.SuppressLint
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
import fwg.mdc.btc.ezprompt.moduleApp.ezform.model.SearchRelatedUserByUserId.SearchRelatedUserByUserIdModel
import fwg.mdc.btc.ezprompt.moduleApp.ezform.screen.FormInfoPreviewScreen
import fwg.mdc.btc.ezprompt.moduleApp.ezform.screen.ListDocAllScreen

class ListDocAllAdapter(
        var listDocAllScreen: ListDocAllScreen,
        var searchRelatedUserByUserIdModel: List<SearchRelatedUserByUserIdModel>
) :  RecyclerView.Adapter<ListDocAllAdapter.ViewHolder>(), Filterable  {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var rl_item_select: RelativeLayout = itemView.findViewById(R.id.rl_item_select)

        var tv_title: TextView = itemView.findViewById(R.id.tv_title)
        var tv_creater: TextView = itemView.findViewById(R.id.tv_creater)
    }

    /**
     * For example, with 10 forms and a query matching 3, ItemData holds 3 while SearchItem keeps
     * 10. Clearing the query copies all 10 back.
     */
    var ItemData = ArrayList<SearchRelatedUserByUserIdModel>(searchRelatedUserByUserIdModel)
    var SearchItem = ArrayList<SearchRelatedUserByUserIdModel>(searchRelatedUserByUserIdModel)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.ezform_item_doc_2line, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // The count follows the filtered list, not the constructor list.
        return ItemData?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val itemList = ItemData[position]

        holder.tv_title.text = "${itemList.nameTH} [${itemList.formCode}]"

        holder.rl_item_select.setOnClickListener {
            Log.d("rl_contact_item", "Click")

            // The fragment receives this row's nameTH, site and formCode, plus the fixed mode
            // "all".
            listDocAllScreen.IntentFragment(FormInfoPreviewScreen.newInstance(itemList.nameTH, itemList.site, itemList.formCode, "all"))
        }
        // The full name shows only when both first and last name are non-null. If either is null,
        // lastModifiedBy is shown instead.
        holder.tv_creater.text = if (itemList.createdByFirstNameTH != null && itemList.createdByLastNameTH != null) {
            "สร้างโดย : ${itemList.createdByFirstNameTH + " " + itemList.createdByLastNameTH}"
        } else {
            "สร้างโดย : ${itemList.lastModifiedBy}"
        }
    }

    /**
     * This is created up front, and getFilter rebuilds it only if it is null, so the same instance
     * is returned each time.
     */
    private var serachFilter: SearchFilter? = SearchFilter()

    override fun getFilter(): Filter {
        Log.d("getFilter", "Enter")
        if (serachFilter == null) {
            Log.d("getFilter", "serachFilter == null")
            serachFilter = SearchFilter()
        }
        Log.d("getFilter", "serachFilter != null")
        return serachFilter!!
    }

    inner class SearchFilter : Filter() {
        override fun performFiltering(constraint: CharSequence): FilterResults {

            Log.d("performFiltering", constraint.toString())
            // toLowerCase uses the default locale. Field values are lowercased the same way before
            // comparing.
            val query = constraint.toString().toLowerCase()

            val filter = Filter.FilterResults()
            var FilterList = ArrayList<SearchRelatedUserByUserIdModel>()

            // Each pass starts from the full SearchItem copy, so narrowing a query never depends
            // on the previous result.
            FilterList.addAll(SearchItem)

            if(query.isNotEmpty()) {
                Log.d("performFiltering", "_constraint != null && _constraint.length > 0")

                val listData: ArrayList<SearchRelatedUserByUserIdModel> = FilterList
                Log.d("performFiltering", listData.size.toString())

                var totalFilter: ArrayList<SearchRelatedUserByUserIdModel> = ArrayList<SearchRelatedUserByUserIdModel>()

                for (i in listData.indices) {
                    // A row matches when the query is a substring of its nameTH, nameEN or
                    // formCode. For example, "ab" matches formCode "AB-01".
                    if (
                            listData[i].nameTH.toLowerCase().contains(query)
                            || listData[i].nameTH.toLowerCase().contains(query)
                            || listData[i].nameEN.toLowerCase().contains(query)
                            || listData[i].formCode.toLowerCase().contains(query)
                    ) {
                        // listData and FilterList are the same list, so index i refers to the same
                        // item in both.
                        totalFilter.add(FilterList[i])
                    }
                }
                filter.values = totalFilter
                filter.count = totalFilter.size
                Log.d("performFiltering", totalFilter.size.toString())

                // The no-result text is shown only when a non-empty query matches nothing. An
                // empty query always hides it.
                if (totalFilter.size == 0) {
                    listDocAllScreen.show_tv_no_result()
                } else {
                    listDocAllScreen.gone_tv_no_result()
                }
            } else {
                Log.d("performFiltering", "else")

                // An empty query returns the whole unfiltered list.
                filter.values = FilterList
                filter.count = FilterList.size

                listDocAllScreen.gone_tv_no_result()
            }
            return filter
        }

        override fun publishResults(constraint: CharSequence, filterResults: FilterResults?) {
            // ItemData is cleared and refilled rather than replaced, so the list object the
            // adapter reads stays the same. notifyDataSetChanged then redraws every row.
            ItemData.clear()
            ItemData.addAll(filterResults?.values as Collection<SearchRelatedUserByUserIdModel>)
            notifyDataSetChanged()
        }
    }
}
