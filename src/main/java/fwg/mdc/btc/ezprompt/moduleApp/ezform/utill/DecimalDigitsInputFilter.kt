package fwg.mdc.btc.ezprompt.moduleApp.ezform.utill

import android.text.InputFilter
import android.text.Spanned
import android.util.Log

class DecimalDigitsInputFilter(digitsBeforeZero:Int, digitsAfterZero:Int, private val min:Double, private val max:Double):InputFilter {

    internal var mPattern:java.util.regex.Pattern

    init {
        if(digitsAfterZero == 0){
            // With no fraction digits, only 0 to digitsBeforeZero-1 digits match, e.g. 5 allows
            // four; signs and commas are refused.
            mPattern = java.util.regex.Pattern.compile("[0-9]{0,"+(digitsBeforeZero-1)+"}\$")
        }else{
            // The last alternatives accept a lone leading minus, so a negative value can be
            // started, and an empty field, so the text can be deleted.
            mPattern = java.util.regex.Pattern.compile("^-?[0-9,]{0,"+(digitsBeforeZero-1)+"}+\\.[0-9]{0,"+(digitsAfterZero-1)+"}[0-9]\$|^-?[0-9,]{0,"+(digitsBeforeZero-1)+"}[0-9.,]\$|^-|^\$")
        }

    }

    // Rejects the input when the text resulting from the edit doesn't match the pattern, or when
    // its number is outside min to max. A number between zero and the bound nearest zero is kept,
    // as it may still be typed toward the range, e.g. "1" on the way to "15" in 10 to 100.
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
         val resultText:String = (dest.subSequence(0, dstart).toString()+source.subSequence(start, end).toString()+dest.subSequence(dend, dest.length).toString())
        Log.d("inputfilter", resultText)
        Log.d("destfilter", dest.toString())
        if(!mPattern.matcher(resultText).matches())
            return ""
        val value = resultText.replace(",", "").toDoubleOrNull()
        val nearest = if (Math.abs(min) < Math.abs(max)) min else max
        if (value != null && value !in min..max && value !in minOf(0.0, nearest)..maxOf(0.0, nearest))
            return ""

        return  null

    }

}
