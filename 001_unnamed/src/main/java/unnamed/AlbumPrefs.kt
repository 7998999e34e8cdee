package unnamed

import com.tencent.mmkv.MMKV

/**
 * The app's key-value settings, kept in the default MMKV store (the one the Flutter side shares,
 * e.g. "login_info" and "trim_theme"). Writers take the value before the key. Keys that belong to
 * one user are built by [UserSession].
 */
class AlbumPrefs private constructor() {

    private val mmkv: MMKV get() = MMKV.defaultMMKV()

    fun contains(key: String): Boolean = mmkv.containsKey(key)

    fun remove(key: String) = mmkv.removeValueForKey(key)

    fun getString(key: String, defaultValue: String?): String? = mmkv.decodeString(key, defaultValue)

    fun readString(key: String, defaultValue: String?): String? = getString(key, defaultValue)

    fun getStringAlbumPref(key: String, defaultValue: String?): String? = getString(key, defaultValue)

    fun getValue(key: String, defaultValue: String?): String? = getString(key, defaultValue)

    fun getValue(key: String, defaultValue: Boolean): Boolean = getBoolean(key, defaultValue)

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = mmkv.decodeBool(key, defaultValue)

    fun getInt(key: String, defaultValue: Int): Int = mmkv.decodeInt(key, defaultValue)

    fun getLong(key: String, defaultValue: Long): Long = mmkv.decodeLong(key, defaultValue)

    /** Stores a value of any type MMKV keeps; null removes the key, other types are ignored. */
    fun put(value: Any?, key: String) {
        when (value) {
            null -> mmkv.removeValueForKey(key)
            is Boolean -> mmkv.encode(key, value)
            is Int -> mmkv.encode(key, value)
            is Long -> mmkv.encode(key, value)
            is Float -> mmkv.encode(key, value)
            is Double -> mmkv.encode(key, value)
            is String -> mmkv.encode(key, value)
            is ByteArray -> mmkv.encode(key, value)
            is Set<*> -> mmkv.encode(key, value.map { it.toString() }.toSet())
        }
    }

    fun putString(value: Any?, key: String) = put(value?.toString(), key)

    fun writeString(value: String?, key: String) = put(value, key)

    fun putBoolean(value: Boolean, key: String) = put(value, key)

    fun putValue(value: Any?, key: String) = put(value, key)

    fun save(value: Any?, key: String) = put(value, key)

    fun setSetting(value: Any?, key: String) = put(value, key)

    /** Java code reaches the store statically through this holder. */
    object AlbumPrefsHolder {
        @JvmStatic
        fun getInstance(): AlbumPrefs = Companion.store

        @JvmStatic
        fun get(): AlbumPrefs = Companion.store
    }

    companion object {
        internal val store = AlbumPrefs()

        @JvmStatic
        fun getInstance(): AlbumPrefs = store

        val instance: AlbumPrefs
            @JvmName("instanceValue") get() = store

        fun instance(): AlbumPrefs = store

        fun get(): AlbumPrefs = store

        fun prefs(): AlbumPrefs = store

        val prefs: AlbumPrefs
            @JvmName("prefsValue") get() = store

        fun getPrefs(): AlbumPrefs = store

        fun getStore(): AlbumPrefs = store

        fun getDefault(): AlbumPrefs = store

        fun getAlbumPrefs(): AlbumPrefs = store

        val containerHolder: AlbumPrefs get() = store

        fun getString(key: String, defaultValue: String?): String? = store.getString(key, defaultValue)
    }
}
