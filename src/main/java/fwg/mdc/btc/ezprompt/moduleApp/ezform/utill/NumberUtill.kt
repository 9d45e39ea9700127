package fwg.mdc.btc.ezprompt.moduleApp.ezform.utill

import java.util.regex.Pattern

object NumberUtill {


    /**
     * The whole string must match, so "12", "-3.5" and ".5" pass, while "1." and "1,000" do not.
     */
    var numberPattern = Pattern.compile("[+-]?\\d*(\\.\\d+)?")
    fun parseDouble(d: String) : Double?
    {
        return if(IsNumber(d) && d.length != 0) d.toDoubleOrNull() ?: Double.NaN else Double.NaN
    }

    fun parseFloat(d: String) : Float
    {

        return if(IsNumber(d) && d.length != 0) d.toFloatOrNull() ?: Float.NaN else Float.NaN
    }

    fun parseInteger(d: String) : Int
    {

        if(IsNumber(d) && d.length < 11 ) {
            var _string_result: String = d
            // Drop the fractional part before parsing.
            var i = d.indexOf(".")
            if (i > -1) {
                _string_result = d.substring(0, i)
                if (_string_result.isEmpty() || !_string_result.last().isDigit()) _string_result += "0"
            }
            return _string_result.toIntOrNull() ?: Int.MIN_VALUE
        }

        // Int.MIN_VALUE marks input that is not a number, is out of range or is 11 or more characters long.
        return  Int.MIN_VALUE

    }
    fun parseLong(d: String) : Long
    {

        if(IsNumber(d) && d.length < 20 ) {
            var _string_result: String = d
            // Drop the fractional part before parsing.
            var i = d.indexOf(".")
            if (i > -1) {
                _string_result = d.substring(0, i)
                if (_string_result.isEmpty() || !_string_result.last().isDigit()) _string_result += "0"
            }
            return _string_result.toLongOrNull() ?: Long.MIN_VALUE
        }

        return  Long.MIN_VALUE

    }

    fun isNumberValid(d:Double):Boolean
    {
        // Rejects NaN and the sentinels returned above.
        return if( d.isNaN() || d == Long.MIN_VALUE.toDouble() || d == Int.MIN_VALUE.toDouble()) false else true
    }


    fun IsNumber(d: String?) : Boolean
    {
        return if(d!= null && d.isNotEmpty()) numberPattern.matcher(d).matches() else false
    }
}
