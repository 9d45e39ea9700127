/*
 * Lists form templates in a RecyclerView with a search filter, and opens a form-generation
 * fragment when a template is tapped. searchItem keeps the full template list, and itemData holds
 * the rows on screen. SearchFilter builds matches from searchItem, toggles the screen's no-result
 * view, and then refills itemData before notifying the adapter. Filtering and display follow the
 * same path as the approval list adapter, but they match on formTemplateCode.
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
import fwg.mdc.btc.ezprompt.moduleApp.ezform.model.TemplateSearchByCreator.TemplateSearchByCreatorModel
import fwg.mdc.btc.ezprompt.moduleApp.ezform.screen.GenerateFormScreen
import fwg.mdc.btc.ezprompt.moduleApp.ezform.screen.SelectFormScreen

class SelectFormAdapter(
    screen: SelectFormScreen,
    templateSearchByCreatorModel: List<TemplateSearchByCreatorModel>
) : RecyclerView.Adapter<SelectFormAdapter.ViewHolder>(), Filterable {

    var selectFormScreen: SelectFormScreen = screen
    var templateSearchByCreatorModel: List<TemplateSearchByCreatorModel>

    private var serachFilter: SearchFilter = SearchFilter()
    var itemData: ArrayList<TemplateSearchByCreatorModel>
    var searchItem: ArrayList<TemplateSearchByCreatorModel>

    init {
        this.templateSearchByCreatorModel = templateSearchByCreatorModel
        // Both lists are independent copies of the constructor list. Filtering changes only
        // itemData, so searchItem always holds every template.
        itemData = ArrayList(templateSearchByCreatorModel)
        searchItem = ArrayList(templateSearchByCreatorModel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val rw_itemListRequest =
            LayoutInflater.from(parent.context).inflate(R.layout.ezform_item_list_form, parent, false)
        return ViewHolder(rw_itemListRequest)
    }

    override fun getItemCount(): Int {
        return itemData.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val itemList: TemplateSearchByCreatorModel = itemData.get(position)

        // Each row shows only nameTH. The English name and template code are searched but not
        // displayed.
        holder.tv_title.text = itemList.nameTH

        // The listener is reattached on every bind with the item at that position. A recycled row
        // therefore opens its current template, passing nameTH, site and formTemplateCode.
        holder.rl_item_select.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                Log.d("rl_contact_item", "Click")
                selectFormScreen.IntentFragment(
                    GenerateFormScreen.newInstance(
                        itemList.nameTH,
                        itemList.site,
                        itemList.formTemplateCode
                    )
                )
            }
        })

    }

    /**
     * Gives back the same SearchFilter instance that was created with the adapter.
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
    }

    inner class SearchFilter() : Filter() {
        /**
         * An empty query returns all templates. Otherwise the filter keeps each template whose
         * nameTH, nameEN or formTemplateCode contains the lowercased query. For example, the query
         * "tp" keeps an item whose code is "TP-01".
         */
        override fun performFiltering(_constraint: CharSequence): FilterResults {

            Log.d("performFiltering", _constraint.toString())
            val _constraint2: String = _constraint.toString().toLowerCase()
            val results = FilterResults()
            val str_itemName = ArrayList<TemplateSearchByCreatorModel>()
            val itemNameTemp = ArrayList<TemplateSearchByCreatorModel>()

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
                        ).formTemplateCode.toLowerCase().contains(_constraint2)
                    ) {
                        str_itemName.add(itemNameTemp.get(i))

                    }
                }
                Log.d("performFiltering", str_itemName.size.toString())
                results.count = str_itemName.size
                results.values = str_itemName

                // Zero matches on a non-empty query shows the screen's no-result view, and any
                // match hides it.
                if (str_itemName.size == 0) {
                    selectFormScreen.show_tv_no_result()
                } else {
                    selectFormScreen.gone_tv_no_result()
                }
            } else {
                Log.d("performFiltering", "else")
                // The empty-query branch hands back the full copy, so clearing the search box
                // restores the whole list.
                results.values = itemNameTemp
                results.count = itemNameTemp.size
                selectFormScreen.gone_tv_no_result()
            }

            return results
        }

        /**
         * Clears itemData and refills it from the filter results. itemData stays the same list
         * object that the adapter reads from, and notifyDataSetChanged rebinds every row.
         */
        override fun publishResults(_constraint: CharSequence, _filterResult: FilterResults?) {
            itemData.clear()

            itemData.addAll(_filterResult?.values as Collection<TemplateSearchByCreatorModel>)
            notifyDataSetChanged()
        }
    }
}
