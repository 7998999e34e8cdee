package unnamed

/** The remote configuration's values (see [AppGlobals.getCachedValue]) read as settings. */
class ConfigStore private constructor() {

    fun getBoolean(key: String, default: Boolean): Boolean = when (val v = AppGlobals.getCachedValue(key)) {
        is Boolean -> v
        is String -> v.toBooleanStrictOrNull() ?: default
        else -> default
    }

    companion object {
        private val instance = ConfigStore()

        @JvmStatic
        fun getInstance(): ConfigStore = instance

        /** The value of [key] as text, null when the configuration has none. */
        @JvmStatic
        fun read(key: String): String? = AppGlobals.getCachedValue(key)?.toString()
    }
}
