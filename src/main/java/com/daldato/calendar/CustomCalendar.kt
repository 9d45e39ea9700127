/*
 * Draws one month as a vertical stack: a title row, then rows of seven day cells, all rebuilt from
 * scratch on each render. Each addAnEvent call appends a decorator and moves the view to that
 * date's month, so the latest call decides which month is shown. A decorated day shows its count
 * and reacts to taps. A tap hands the listener copies of the date list and decorators.
 */
package com.daldato.calendar

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

import com.daldato.calendar.dao.CalendarDecoratorDao
import com.daldato.calendar.dao.EventData

import fwg.mdc.btc.ezprompt.listenter.DatatimeDetailListenter

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Month calendar. Days given events through addAnEvent are marked with their event count; tapping
 * one passes all marked dates, their decorators and the tapped date's index to the listener.
 */
class CustomCalendar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /**
     * Kept in call order, duplicates included. Only the first decorator with a given date is
     * matched by indexOf in render.
     */
    private val decorators = ArrayList<CalendarDecoratorDao>()
    private val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    private val month = Calendar.getInstance()
    private var listener: DatatimeDetailListenter.onItemClickListener? = null

    init {
        orientation = VERTICAL
        render()
    }

    /**
     * Marks date ("yyyy-MM-dd") with count events and shows its month.
     */
    fun addAnEvent(listener: DatatimeDetailListenter.onItemClickListener, date: String, count: Int, events: ArrayList<EventData>) {
        this.listener = listener
        decorators.add(CalendarDecoratorDao(date, count, events))
        // Parsing throws when the text doesn't fit the yyyy-MM-dd pattern.
        month.time = format.parse(date)!!
        render()
    }

    private fun render() {
        removeAllViews()
        addView(cell(SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(month.time)))
        val dates = decorators.map { it.date }
        val day = month.clone() as Calendar
        day.set(Calendar.DAY_OF_MONTH, 1)
        var week = LinearLayout(context)
        // Leading blanks: DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so a month that starts on
        // a Wednesday (4) gets 3 empty cells.
        repeat(day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY) { week.addView(cell("")) }
        // Ends once adding a day rolls into the next month.
        while (day.get(Calendar.MONTH) == month.get(Calendar.MONTH)) {
            val index = dates.indexOf(format.format(day.time))
            val cell = cell(day.get(Calendar.DAY_OF_MONTH).toString())
            if (index >= 0) {
                cell.text = "${cell.text}\n(${decorators[index].count})"
                cell.setTypeface(null, Typeface.BOLD)
                cell.setBackgroundColor(Color.LTGRAY)
                cell.setOnClickListener {
                    listener?.checkAdapterSelect(ArrayList<Any>(dates), ArrayList(decorators), index)
                }
            }
            week.addView(cell)
            // A full row of seven is added to the layout, and a fresh row starts.
            if (week.childCount == 7) {
                addView(week)
                week = LinearLayout(context)
            }
            day.add(Calendar.DAY_OF_MONTH, 1)
        }
        // Pads the last partial row with blanks so its cells keep the same widths as full rows.
        if (week.childCount > 0) {
            while (week.childCount < 7) week.addView(cell(""))
            addView(week)
        }
    }

    private fun cell(text: String): TextView {
        val cell = TextView(context)
        cell.text = text
        cell.gravity = Gravity.CENTER
        cell.setPadding(0, 16, 0, 16)
        // A zero width with weight 1 splits each row's width equally among its seven cells.
        cell.layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
        return cell
    }
}
