package fwg.mdc.btc.ezprompt.util

/** Keys of the arguments that screens hand to each other. */
object MessageProperties {
    const val pass = "pass"
}
