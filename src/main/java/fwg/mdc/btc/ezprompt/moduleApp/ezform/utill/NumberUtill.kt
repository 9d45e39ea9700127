package fwg.mdc.btc.ezprompt.moduleApp.ezform.utill

import java.util.regex.Pattern

object NumberUtill {


    /**
     * The whole string must match, so "12", "-3.5" and ".5" pass, while "1." and "1,000" do not.
     */
    var numberPattern = Pattern.compile("[+-]?\\d*(\\.\\d+)?")
    fun parseDouble(d: String) : Double?
    {
        return if(IsNumber(d) && d.length != 0) d.toDouble() else Double.NaN
    }

    fun parseFloat(d: String) : Float
    {

        return if(IsNumber(d) && d.length != 0) d.toFloat() else Float.NaN
    }

    fun parseInteger(d: String) : Int
    {

        if(IsNumber(d) && d.length < 11 ) {
            var _string_result: String = d
            // Drop the fractional part before parsing.
            var i = d.indexOf(".")
            if (i > -1) {
                _string_result = d.substring(0, i)
            }
            return _string_result.toInt()
        }

        // Int.MIN_VALUE marks input that is not a number or is 11 or more characters long.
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
            }
            return _string_result.toLong()
        }

        return  Long.MIN_VALUE

    }

    fun isNumberValid(d:Double):Boolean
    {
        // Rejects NaN and the sentinels returned above; Double.MIN_VALUE is the smallest positive
        // double.
        return if( d.isNaN() || d == Double.MIN_VALUE || d == Int.MIN_VALUE.toDouble()) false else true
    }


    fun IsNumber(d: String?) : Boolean
    {
        return if(d!= null && d.isNotEmpty()) numberPattern.matcher(d).matches() else false
    }
}
