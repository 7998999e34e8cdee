/*
 * Holds one user config entry whose value is a JSON object string. parse() must run to fill
 * configMap before isCardView reflects the stored setting.
 */
package com.lorviro.nativevideo.entity

import com.google.gson.reflect.TypeToken
import unnamed.GsonProvider

data class UserDataConfigModel(
    val key: String? = null,
    val mdbGUID: String? = null,
    val value: String? = null
) {

    companion object {
        const val VIEW_TYPE = "view_type"
    }

    var configMap = mutableMapOf<String, Any>()

    /**
     * With no view_type key, as before parse() or after a failed one, this falls back to card
     * view.
     */
    val isCardView: Boolean get() = if (configMap.containsKey(VIEW_TYPE)) configMap[VIEW_TYPE] == ViewType.CARD.value else true

    fun parse() {
        if (!value.isNullOrEmpty()) {
            try {
                configMap.clear()
                val type = object : TypeToken<Map<String, Any>>() {}.type
                val map: Map<String, Any> = GsonProvider.gson()!!.fromJson(value, type)
                for ((k, v) in map) {
                    configMap[k] = v
                }
            } catch (e: Exception) {
                // 解析失败时忽略
            }
        }
    }
}
