package fwg.mdc.btc.ezprompt.singleton

/** Values of the logged-in user kept in memory for the screens (USER_ID, SITE, GPS, underlines, USER_TYPE). */
class CacheManager private constructor() {

    private val values = HashMap<String, String?>()

    fun put(key: String, value: String?) {
        values[key] = value
    }

    operator fun get(key: String): String? = values[key]

    companion object {
        @get:JvmName("instance")
        val instance = CacheManager()

        @JvmStatic
        fun getInstance(): CacheManager = instance
    }
}
