package fwg.mdc.btc.ezprompt.adapter.ezprompt

import android.content.Context
import android.widget.ArrayAdapter

/**
 * Suggestion list of names for the AutoCompleteTextViews: each row is the given layout with the
 * name in textViewResourceId, filtered by ArrayAdapter's own filter as the user types.
 */
class NamesAdapter(context: Context?, resource: Int, textViewResourceId: Int, items: List<String>?) :
    ArrayAdapter<String>(context!!, resource, textViewResourceId, items.orEmpty())
