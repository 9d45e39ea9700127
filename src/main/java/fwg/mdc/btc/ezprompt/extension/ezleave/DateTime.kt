/*
 * Converts between strings and Date values with SimpleDateFormat, building a new formatter on each
 * call in the locale formed from the imported language and country values.
 */
package fwg.mdc.btc.ezprompt.extension.ezleave

import fwg.mdc.btc.ezprompt.extension.country
import fwg.mdc.btc.ezprompt.extension.language

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

fun String.toDate(
    dateFormat: String = "dd/MM/yyyy",
    timeZone: TimeZone = TimeZone.getDefault()
): Date {
    val parser = SimpleDateFormat(dateFormat, Locale(language, country))
    parser.timeZone = timeZone
    // parse throws ParseException when the start of the text does not match dateFormat; characters
    // left over after a match are ignored.
    return parser.parse(this)
}

@Throws(ParseException::class)
fun String.toDate_(
    dateFormat: String = "yyyyMMdd HH:mm:ss",
    timeZone: TimeZone = TimeZone.getTimeZone("UTC")
): Date {
    // With the defaults, text in the "yyyyMMdd HH:mm:ss" pattern is read as UTC, whereas toDate
    // reads its text in the device's default zone.
    val parser = SimpleDateFormat(dateFormat, Locale(language, country))
    parser.timeZone = timeZone
    return parser.parse(this)
}

fun Date.formatTo(
    dateFormat: String,
    timeZone: TimeZone = TimeZone.getDefault()
): String {
    val formatter =
        SimpleDateFormat(dateFormat, Locale(language, country))
    formatter.timeZone = timeZone
    return formatter.format(this)
}
