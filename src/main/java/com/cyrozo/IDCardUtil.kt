package com.cyrozo

class IDCardUtil {

    companion object {
        // Checks a 13-digit ID number against its weighted mod-11 check digit
        fun isValid(idCard : String): Boolean {
            if (idCard.length != 13)
                return false
            var sum = 0
            for (i in 0..11)
                sum += Character.getNumericValue(idCard[i]) * (13 - i)
            // Remainder 0 yields check digit 1 (11 % 10), and remainder 1 yields 0 (10 % 10).
            return (11 - (sum % 11)) % 10 == Character.getNumericValue(idCard[12])
        }
    }

}
