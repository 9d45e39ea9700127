package fwg.mdc.btc.ezprompt.libs

import android.util.Log

import fwg.mdc.btc.ezprompt.data.ConfigData
import fwg.mdc.btc.ezprompt.extension.country
import fwg.mdc.btc.ezprompt.extension.language

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Make Date-Time format again
 */
class DateTimeFormat {

    companion object {
        /**
         * Get string of the last day of the current year
         * @return date
         */
        fun getStartDate(): String {
            val calendar = Calendar.getInstance()
            // Two-digit year output, so 43 gives the same result as the Buddhist era offset 543
            calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + if (ConfigData.isThLang) 43 else 0)
            // The month is set before the day so that getActualMaximum(DATE) below measures
            // December, giving the 31st. Reversing the two steps would measure the current month
            // instead.
            calendar.set(Calendar.MONTH, calendar.getActualMaximum(Calendar.MONTH))
            calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE))
            val millis = calendar.timeInMillis
            val date = Date(millis)
            // The month name follows the app's language and country. For example, 2024 in Thai
            // gives 2067, which prints as "31 Dec 67", the same as 2567.
            return SimpleDateFormat("dd MMM yy", Locale(language, country)).format(date).toString()
        }
    }

    /**
     * Get date-time format in app's format 'dd/MM/yyyy'
     * @param date: date instance
     * @param thaiFormat: if yearFormatIs AD, set to false
     * @return Date in new format
     */
    fun getDateTimeFormat(date: Date, thaiFormat: Boolean): String {
        // Builds a zero-padded dd/MM/yyyy string by hand. For example, 5 March 2024 gives
        // 05/03/2024, or 05/03/2567 when thaiFormat is true.
        val strDate = StringBuilder()

        val calendar = Calendar.getInstance()
        calendar.time = date
        Log.d("Date", "dare af set :$calendar")
        Log.d("Date", "date in welfare :" + calendar.get(Calendar.MONTH))

        // Format date
        strDate.append(if (calendar.get(Calendar.DAY_OF_MONTH) < 10) "0" + calendar.get(Calendar.DAY_OF_MONTH).toString() else calendar.get(Calendar.DAY_OF_MONTH).toString())
        strDate.append("/")
        // Calendar.MONTH is zero-based, hence the +1 before padding.
        strDate.append(if (calendar.get(Calendar.MONTH) + 1 < 10) "0" + (calendar.get(Calendar.MONTH) + 1).toString() else (calendar.get(Calendar.MONTH) + 1).toString())
        strDate.append("/")
        if (thaiFormat) {
            // Adds 543 to the Gregorian year to give the Buddhist era year.
            strDate.append((calendar.get(Calendar.YEAR) + 543).toString())
        } else {
            strDate.append(calendar.get(Calendar.YEAR).toString())
        }

        return strDate.toString()
    }

    /**
     * Get Date time in format 'dd/MM/yyyy'
     * @param dateTimeThai: date string in the app's date format
     * @return Date in new format
     */
    fun getInterFormat(dateTimeThai: String): String {

        val strDate = StringBuilder()

        //Parse DateFormat and Locale
        val parserSDF = SimpleDateFormat(ConfigData.dateFormat, Locale(language, country))

        /** Change from String to Date  **/
        var date = Date()
        try {
            // If parsing fails, an empty string is returned.
            date = parserSDF.parse(dateTimeThai)
        } catch (e: ParseException) {
            e.printStackTrace()
            return ""
        }

        /** Change from Date to String  **/
        val calendar = Calendar.getInstance()
        calendar.time = date

        // Format date
        strDate.append(if (calendar.get(Calendar.DAY_OF_MONTH) < 10) "0" + calendar.get(Calendar.DAY_OF_MONTH).toString() else calendar.get(Calendar.DAY_OF_MONTH).toString())
        strDate.append("/")
        strDate.append(if (calendar.get(Calendar.MONTH) + 1 < 10) "0" + (calendar.get(Calendar.MONTH) + 1).toString() else (calendar.get(Calendar.MONTH) + 1).toString())
        strDate.append("/")
        // For Thai, the parsed year is taken as Buddhist era and 543 is removed. For example, 2567
        // becomes 2024.
        strDate.append((calendar.get(Calendar.YEAR) - if (ConfigData.isThLang) 543 else 0).toString())

        Log.e("DateTimeFormat", "dateTime: $strDate")

        return strDate.toString()

    }

    /**
     * Get start date
     */
    fun getStartDate(date: Date?): String {
        // A null date yields an empty string.
        return if (date != null) {
            val calendar = Calendar.getInstance()
            calendar.time = date
            // The full 543 offset is needed here because the year prints with four digits, unlike
            // the companion getStartDate.
            val year = calendar.get(Calendar.YEAR) + if (ConfigData.isThLang) 543 else 0
            val dateStart = Date(calendar.timeInMillis)
            SimpleDateFormat("dd MMM", Locale(language, country)).format(dateStart) + " " + "%04d".format(year)
        } else {
            ""
        }
    }

}
