/*
 * Formats numeric text for display: comma adds grouping separators and limits decimal places,
 * commaNodecimal groups and rounds to a whole number, roundString rounds to two places as a Float,
 * and removeComma strips separators. The companion keeps no state, so each call stands alone.
 */
package fwg.mdc.btc.ezprompt.moduleApp.ezform.utill

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.ParseException
import java.util.Locale

class NumeralUtill {
    companion object {
          /**
           * Returns agr1 unchanged when it isn't a number once commas are removed; otherwise
           * "1234.567" with decimalPoint 2 gives "1,234.57".
           */
          fun comma(agr1: String, decimalPoint:Int): String {
              var aa = agr1.replace(",", "")
            var x = aa.toDoubleOrNull() ?: return agr1

              var formatter:DecimalFormat
                 if(decimalPoint == 0) {
                     formatter = DecimalFormat("#,###.##")
                 }
                else{
                     var _fix:String=""
                     // One optional digit per allowed decimal place, so 3 gives "#,###.###".
                     for (i in 0..decimalPoint-1){
                         _fix+="#"
                     }
                     formatter = DecimalFormat("#,###." +_fix);
                 }
            val lastChar = agr1.takeLast(1)

            // Keep a trailing decimal point the user is still typing.
            if(lastChar.equals(".")) {
                // "1234." becomes "1,234." instead of "1,234".
                return formatter.format(x) + "."
            }

            return formatter.format(x)
        }
        fun commaNodecimal(agr1: String):String {
            var aa = agr1.replace(",", "")
            var x = NumberUtill.parseDouble(aa)
            // Rounds to a whole number, so "1234.6" becomes "1,235".
            return DecimalFormat("#,###,###").format(x!!)

        }

        fun roundString(_strNumeral:String): Float {

            // Locale.US symbols make "." the decimal separator; "3.14159" becomes "3.14", then
            // 3.14f.
            var dc = DecimalFormat("#.##", DecimalFormatSymbols(Locale.US));
            var x:Number? = null
            try {
                x = dc.parse(_strNumeral);
            } catch (e: ParseException) {
                e.printStackTrace();
            }
            return dc.format(x).toFloat()

        }

        fun removeComma(agr1: String): String{
            return agr1.replace(",", "")
        }
    }

}
