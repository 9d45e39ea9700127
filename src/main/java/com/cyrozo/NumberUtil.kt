package com.cyrozo

object NumberUtil {
    /** The number in the text, or 0 when it holds none. */
    @JvmStatic
    fun parseLong(text: String?): Long = text?.trim()?.toLongOrNull() ?: 0L

    @JvmStatic
    fun parseInteger(text: String?): Int = text?.trim()?.toIntOrNull() ?: 0
}
