package fwg.mdc.btc.ezprompt.model

/**
 * This is Data that collect of month and number of month (has 12 month)
 * First variable is the number of month (01,02,03,...,12)
 * Second variable is the long string of month (January, February, March,...,December)
 */
data class DateMonth(
    val number: String,
    val nameMonth: String
)
