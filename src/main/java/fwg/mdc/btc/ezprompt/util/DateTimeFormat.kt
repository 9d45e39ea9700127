/*
 * Converts between Date values and day, month and year strings, optionally shifting the year by
 * 543. getDateTimeFormat and getInterFormat build zero-padded dd/MM/yyyy text by hand. Both
 * getStartDate variants format through SimpleDateFormat, using the default locale's month names.
 */
package fwg.mdc.btc.ezprompt.util

import android.util.Log

import fwg.mdc.btc.ezprompt.data.ConfigData

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class DateTimeFormat{
    /**
     * Example: 5 March 2024 gives 05/03/2024, or 05/03/2567 when thaiFormat is true. Calendar uses
     * the device's default time zone.
     */
    fun getDateTimeFormat(date: Date, thaiFormat: Boolean): String {
        val dateTime: String
        val builder = StringBuilder()
        val calendar = Calendar.getInstance()
        calendar.time = date
        Log.d("Date", "dare af set :" + calendar.toString())
        Log.d("Date", "date in welfare :" + calendar.get(Calendar.MONTH))
        if (calendar.get(Calendar.DATE) < 10) {
            builder.append("0" + calendar.get(Calendar.DATE))
        } else {
            builder.append(calendar.get(Calendar.DATE).toString())
        }
        builder.append("/")
        // Calendar.MONTH counts from 0, so March (2) becomes 03 after adding 1 and padding.
        if (calendar.get(Calendar.MONTH) + 1 < 10) {
            builder.append("0" + (calendar.get(Calendar.MONTH) + 1))
        } else {
            builder.append((calendar.get(Calendar.MONTH) + 1).toString())
        }
        builder.append("/")
        if (thaiFormat) {
            builder.append((calendar.get(Calendar.YEAR) + 543).toString())
        } else {
            builder.append(calendar.get(Calendar.YEAR).toString())
        }
        dateTime = builder.toString()
        return dateTime
    }

    /**
     * Parses the input with ConfigData.dateFormat and rebuilds it as dd/MM/yyyy. It returns an
     * empty string if parsing fails.
     */
    fun getInterFormat(dateTimeThai: String): String {
        val builder0 = StringBuilder()
        val dateFormat = SimpleDateFormat(ConfigData.dateFormat)
        var dateT: Date? = Date()
        try {
            dateT = dateFormat.parse(dateTimeThai)
        } catch (e: ParseException) {
            e.printStackTrace()
            return ""
        }

        val calt = Calendar.getInstance()
        calt.time = dateT
        if (calt.get(Calendar.DATE) < 10) {
            builder0.append("0" + calt.get(Calendar.DATE))
        } else {
            builder0.append(calt.get(Calendar.DATE).toString())
        }
        builder0.append("/")
        if (calt.get(Calendar.MONTH) + 1 < 10) {
            builder0.append("0" + (calt.get(Calendar.MONTH) + 1))
        } else {
            builder0.append((calt.get(Calendar.MONTH) + 1).toString())
        }
        builder0.append("/")
        // Reverses the shift when isThLang is true: a parsed year of 2567 becomes 2024. Otherwise
        // the year is left unchanged.
        builder0.append((calt.get(Calendar.YEAR) - if (ConfigData.isThLang) 543 else 0).toString())
        Log.e("DateTimeFormat", "dateTime: " + builder0.toString())
        return builder0.toString()
    }

//*********** Date Conversion ***********

    fun getStartDate(date: Date?): String {
        // A null date yields an empty string. Otherwise the result is the day and short month name
        // plus a four-digit year, for example 05 Mar 2567 for 5 March 2024 with isThLang set.
        if (date != null) {
            val dateAsCalendar = Calendar.getInstance()
            dateAsCalendar.time = date
            var dateReportPeriod = ""
            val shiftedYear = dateAsCalendar.get(Calendar.YEAR) + (if (ConfigData.isThLang) 543 else 0)
            val userSettingDate = Date(dateAsCalendar.timeInMillis)
            dateReportPeriod = SimpleDateFormat("dd MMM").format(userSettingDate) + " " + "%04d".format(shiftedYear)
            return dateReportPeriod
        } else {
            return ""
        }
    }

    companion object {
        fun getStartDate(): String {
            val dateAsCalendar = Calendar.getInstance()
            var dateReportPeriod = ""
            // Starts from the current time, adding 43 to the year when isThLang is true, then
            // moves to the last day of that year.
            dateAsCalendar.set(Calendar.YEAR, dateAsCalendar.get(Calendar.YEAR) + if (ConfigData.isThLang) 43 else 0)
            // The month is set before the day, so the day maximum is computed for December and
            // gives 31. In 2024 without isThLang, the result is 31 Dec 24.
            dateAsCalendar.set(Calendar.MONTH, dateAsCalendar.getActualMaximum(Calendar.MONTH))
            dateAsCalendar.set(Calendar.DATE, dateAsCalendar.getActualMaximum(Calendar.DATE))

            val today = Date(dateAsCalendar.timeInMillis)
            dateReportPeriod = SimpleDateFormat("dd MMM yy").format(today)
            return dateReportPeriod
        }
    }
}
