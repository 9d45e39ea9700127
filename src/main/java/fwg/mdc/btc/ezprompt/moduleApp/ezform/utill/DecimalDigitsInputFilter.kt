package fwg.mdc.btc.ezprompt.moduleApp.ezform.utill

import android.text.InputFilter
import android.text.Spanned
import android.util.Log

class DecimalDigitsInputFilter(digitsBeforeZero:Int, digitsAfterZero:Int, min:Double, max:Double):InputFilter {

    internal var mPattern:java.util.regex.Pattern

    init {
        if(digitsAfterZero == 0){
            // With no fraction digits, only 0 to digitsBeforeZero-1 digits match, e.g. 5 allows
            // four; signs and commas are refused.
            mPattern = java.util.regex.Pattern.compile("[0-9]{0,"+(digitsBeforeZero-1)+"}\$")
        }else{
            // The last alternative accepts a lone leading minus, so a negative value can be
            // started.
            mPattern = java.util.regex.Pattern.compile("^-?[0-9,]{0,"+(digitsBeforeZero-1)+"}+.[0-9]{0,"+(digitsAfterZero-1)+"}[^-]\$|^-?[0-9,]{0,"+(digitsBeforeZero-1)+"}[^-]\$|^-")
        }

    }

    // Rejects the input when the existing text followed by the new text doesn't match the pattern.
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
         val _Microseconds:String = (dest.toString()+source.toString())
        Log.d("inputfilter", _Microseconds)
        Log.d("destfilter", dest.toString())
        if(!mPattern.matcher(_Microseconds).matches())
            return ""

        return  null

    }

}
