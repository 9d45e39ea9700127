/*
 * Backs a searchable dropdown of strings, where a Filter narrows which items are shown. The
 * adapter keeps two lists: the full list passed in and the list currently shown. getCount, getItem
 * and getView read only the shown list. The filter builds a subset from the full list off the UI
 * thread, then publishResults swaps it in and notifies observers so the dropdown redraws.
 */
package fwg.mdc.btc.ezprompt.adapter.ezprompt

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import java.util.Locale

class NamesAdapterNew (context: Context, private val layoutResource: Int, items: List<String>) :
    ArrayAdapter<String>(
        context, layoutResource, items), Filterable {
    /**
     * Full list given to the constructor, never reassigned; every filter pass searches this, so
     * earlier queries never shrink later results.
     */
    private val items: List<String>
    /**
     * List currently shown; starts as the same list object as items and is replaced by each
     * published filter result.
     */
    private var tempItems: List<String>

    override fun getCount(): Int {
        return tempItems.size
    }

    override fun getItem(position: Int): String {
        return tempItems[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Reuses convertView when present; otherwise it inflates the platform simple_spinner_item
     * layout, whose TextView has id text1.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        var view = convertView
        if (convertView == null) {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = inflater.inflate(android.R.layout.simple_spinner_item, parent, false)
        }
        val names = tempItems[position]
        if (names != null) {
            val str = view!!.findViewById<TextView>(android.R.id.text1) as TextView
            if (str != null) {
                str.text = names
            }
        }
        return view
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            // Case-insensitive substring match; a null or empty query keeps all items
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                // Query and items are both lowercased with the default locale, so matching ignores
                // case: the query "An" matches "Joanna".
                val filter = constraint?.toString()?.lowercase(Locale.getDefault())
                val filterResults = FilterResults()
                filterResults.values = if (filter == null || filter.isEmpty()) {
                    items
                } else {
                    // Matches are collected in the order of items.
                    val suggestions = ArrayList<String>()

                    for (i in items) {
                        if (i.lowercase(Locale.getDefault()).contains(filter)) {
                            suggestions.add(i)
                        }
                    }
                    suggestions

                }
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults) {
                // The cast holds because performFiltering always stores a List<String>, either
                // items itself or the suggestions list.
                tempItems = filterResults.values as List<String>
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Both fields point at the same list until the first filter result is published.
     */
    init {
        this.items = items
        tempItems = this.items
    }
}
