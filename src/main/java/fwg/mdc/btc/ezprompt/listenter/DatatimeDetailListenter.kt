/*
 * Declares one nested callback that passes an untyped list, a CalendarDecoratorDao list and an Int
 * position.
 */
package fwg.mdc.btc.ezprompt.listenter

import com.daldato.calendar.dao.CalendarDecoratorDao

import java.util.ArrayList

interface DatatimeDetailListenter{
    interface onItemClickListener {
        fun checkAdapterSelect(dataCheck: ArrayList<Any>, calendarDecoratorDaoList: ArrayList<CalendarDecoratorDao>, position: Int)
    }
}
