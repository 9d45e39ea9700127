/*
 * Lists each marked date as one text row: the date, then one line per entry of the events stored
 * for it. The date finds its decorator by string equality. The row whose index equals the
 * constructor's position gets a grey background.
 */
package com.daldato.calendar.adapter

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.daldato.calendar.dao.CalendarDecoratorDao

/**
 * One row per date of list: the date and the events its decorator holds; the row at position
 * (the tapped date) is highlighted.
 */
class CalendarDataAdapter(
    private val list: ArrayList<Any>,
    private val decorators: ArrayList<CalendarDecoratorDao>,
    private val position: Int,
    private val context: Context
) : RecyclerView.Adapter<CalendarDataAdapter.ViewHolder>() {

    class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val textView = TextView(context)
        textView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        textView.setPadding(32, 24, 32, 24)
        return ViewHolder(textView)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val date = list[position].toString()
        val text = StringBuilder(date)
        // Only the first decorator whose date matches is used. A date with no decorator, or with a
        // null event list, shows the date alone.
        decorators.find { it.date == date }?.eventDataList?.forEach { event ->
            event.data.forEach { text.append("\n").append(event.section).append(": ").append(it.title).append(" - ").append(it.subject) }
        }
        holder.textView.text = text
        // Rows are recycled, so every other row must reset its background to transparent.
        holder.textView.setBackgroundColor(if (position == this.position) Color.LTGRAY else Color.TRANSPARENT)
    }
}
