package fwg.mdc.btc.ezprompt.adapter.ezprompt

import java.util.Calendar

/**
 * Year suggestions for the education rows: from the current year back to 1920, the range the
 * edit screen's year picker allows.
 */
object DateTimeAdapterUtils {
    fun getJoinYear_M_Map(): List<String> = (Calendar.getInstance().get(Calendar.YEAR) downTo 1920).map { it.toString() }

    fun getGraduationYear_M_Map(): List<String> = getJoinYear_M_Map()
}
