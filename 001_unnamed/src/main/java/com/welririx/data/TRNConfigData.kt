/*
 * Typed getters over a nullable map that return false, 0.0, 0, null or the caller's default when
 * the map is null, the key is missing or the value's type differs.
 */
package com.welririx.data

class TRNConfigData(val data: Map<String, Any?>?) {

    fun getAll(): Map<String, Any?>? =
        data

    fun getBool(key: String): Boolean =
        data?.get(key) as? Boolean ?: false

    fun getDouble(key: String): Double =
        data?.get(key) as? Double ?: 0.0

    fun getInt(key: String): Int =
        data?.get(key) as? Int ?: 0

    /**
     * A plain cast: a missing key or null map gives null, but a value that is not a map throws
     * ClassCastException.
     */
    fun getObject(key: String): Map<*, *>? =
        data?.get(key) as Map<*, *>?

    fun getString(key: String): String? =
        data?.get(key) as? String

    fun getBool(key: String, defaultValue: Boolean): Boolean =
        data?.get(key) as? Boolean ?: defaultValue

    fun getDouble(key: String, defaultValue: Double): Double =
        data?.get(key) as? Double ?: defaultValue

    fun getInt(key: String, defaultValue: Int): Int =
        data?.get(key) as? Int ?: defaultValue
}
