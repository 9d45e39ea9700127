package fwg.mdc.btc.ezprompt.extension

/** The device's language as the API takes it; the same value as [language]. */
fun getLanguage(): String = language
