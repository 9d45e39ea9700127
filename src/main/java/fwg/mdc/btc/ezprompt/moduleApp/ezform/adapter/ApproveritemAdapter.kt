/*
 * Lists approver names for one step of the approver form and narrows them by search text. ItemData
 * holds the names on screen, and SearchItem keeps the full set that every search starts from.
 * publishResults swaps ItemData's contents in place. Tapping a name passes the name, the owning
 * step (pos) and the tapped index to ApproverScreen.updateItemName, then closes the screen through
 * RemoveFragment(1). The filter also shows or hides the screen's no-result label.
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
import fwg.mdc.btc.ezprompt.moduleApp.ezform.screen.ApproverScreen
import fwg.mdc.btc.ezprompt.moduleApp.ezform.screen.ApproveritemScreen

import java.util.Locale

class ApproveritemAdapter (
    var approveritemScreen: ApproveritemScreen,
    var itemName: ArrayList<String>,
    val pos: Int
) : RecyclerView.Adapter<ApproveritemAdapter.ViewHolder>(), Filterable {

    /**
     * ItemData and SearchItem are separate copies, so narrowing ItemData never loses names that a
     * later, wider search needs.
     */
    var ItemData = ArrayList<String>(itemName)
    var SearchItem = ArrayList<String>(itemName)
    /**
     * getFilter recreates this filter only if it has been set to null.
     */
    private var serachFilter : SearchFilter? = SearchFilter()

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var rl_item_select : RelativeLayout = itemView.findViewById(R.id.rl_item_select)
        var tv_name : TextView = itemView.findViewById(R.id.tv_name)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.ezform_item_appvover_name, parent, false))
    }

    override fun getItemCount(): Int {
        return ItemData.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemList = ItemData[position]
        holder.tv_name.text = itemList
        holder.rl_item_select.setOnClickListener {
            Log.d("rl_contact_item","Click")
            // position indexes the filtered ItemData, not itemName. For example, if a search
            // leaves ["Ann Ho", "Ben Fox"], tapping the second row sends 1.
            ApproverScreen.updateItemName.invoke(itemList, pos, position)
            approveritemScreen.activityMain.RemoveFragment(1)

        }
    }

    override fun getFilter(): Filter {
        Log.d("getFilter","Enter")
        if (serachFilter == null) {
            Log.d("getFilter","serachFilter == null")
            serachFilter = SearchFilter()
        }
        Log.d("getFilter","serachFilter != null")
        return serachFilter as SearchFilter
    }

    inner class SearchFilter : Filter() {
        /**
         * Matching is a case-insensitive substring test under the default locale. For example,
         * query "FO" becomes "fo", which keeps "Ben Fox" and drops "Ann Ho". An empty query
         * returns every name.
         */
        override fun performFiltering(constraint: CharSequence): FilterResults {
            Log.d("performFiltering",constraint.toString())
            val query = constraint.toString().lowercase(Locale.getDefault())
            val result = FilterResults()
            val filterList = ArrayList<String>()
            val originList = ArrayList<String>()
            // The results are built in a fresh list rather than ItemData, because publishResults
            // clears ItemData before copying the values in.
            originList.addAll(SearchItem)
            if (query.isNotEmpty()) {
                Log.d("performFiltering","_constraint != null && _constraint.length > 0")
                val count = originList.size
                Log.d("performFiltering", count.toString())
                for (i in 0 until count) {
                    if (originList[i].lowercase(Locale.getDefault()).contains(query) || originList[i].lowercase(Locale.getDefault()).contains(query) || originList[i].lowercase(Locale.getDefault()).contains(query) || originList[i].lowercase(Locale.getDefault()).contains(query)) {
                        filterList.add(originList[i])
                    }
                }
                Log.d("performFiltering",filterList.size.toString())
                result.count = filterList.size
                result.values = filterList

                // The no-result label depends only on whether this query matched nothing.
                if (filterList.size == 0){
                    approveritemScreen.show_tv_no_result()
                }else{
                    approveritemScreen.gone_tv_no_result()
                }

            } else {
                Log.d("performFiltering","else")
                result.values = originList
                result.count = originList.size
                approveritemScreen.gone_tv_no_result()

            }
            return result
        }

        /**
         * Clearing and refilling keeps the same ItemData instance that getItemCount and
         * onBindViewHolder read. The cast throws if the results are null.
         */
        override fun publishResults(_constraint: CharSequence, _resilt: FilterResults?) {
            ItemData.clear()
            ItemData.addAll(_resilt?.values as Collection<String>)
            // The whole list is redrawn, because any number of rows may have been added or
            // removed.
            notifyDataSetChanged()
        }

    }

}
