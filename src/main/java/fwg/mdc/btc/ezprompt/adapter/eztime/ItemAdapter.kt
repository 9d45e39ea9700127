/*
 * Shows a fixed list of Item rows in a RecyclerView. Each row is a single TextView built in code,
 * with the item's icon at its start. Each ViewHolder keeps the Item it was last bound to, so the
 * click handler attached once at creation reports whatever item the row shows at the moment of the
 * tap.
 */
package fwg.mdc.btc.ezprompt.adapter.eztime

import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

/**
 * Rows of icon + title; a tapped row is passed to the listener.
 */
class ItemAdapter(private val items: List<Item>, private val listener: ItemListener?) :
    RecyclerView.Adapter<ItemAdapter.ViewHolder>() {

    interface ItemListener {
        fun onItemClick(item: Item?)
    }

    inner class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView) {
        /**
         * Null until onBindViewHolder runs for this holder, which is why the listener receives
         * Item? rather than Item.
         */
        var item: Item? = null

        init {
            textView.setOnClickListener { listener?.onItemClick(item) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // 16 dp converted to pixels; for example, a density of 2.0 gives 32 px, used for all four
        // paddings and for the gap between icon and text.
        val padding = (16 * parent.resources.displayMetrics.density).toInt()
        val textView = TextView(parent.context)
        textView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        textView.setPadding(padding, padding, padding, padding)
        textView.compoundDrawablePadding = padding
        return ViewHolder(textView)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.item = item
        holder.textView.text = item.title
        // The zeros leave top, right and bottom without a drawable; the icon keeps its intrinsic
        // size on the left.
        holder.textView.setCompoundDrawablesWithIntrinsicBounds(item.drawableRes, 0, 0, 0)
    }
}
