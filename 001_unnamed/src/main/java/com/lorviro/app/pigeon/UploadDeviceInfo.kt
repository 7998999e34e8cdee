/*
 * Holds an optional device name and id, encoded as a two-slot list whose order toList and fromList
 * share; either slot may be null.
 */
package com.lorviro.app.pigeon

data class UploadDeviceInfo(
    val deviceName: String? = null,
    val deviceId: String? = null
) {
    fun toList(): List<Any?> {
        return listOf(
            deviceName,
            deviceId,
        )
    }

    companion object {
        fun fromList(__pigeon_list: List<Any?>): UploadDeviceInfo {
            val deviceName = __pigeon_list[0] as String?
            val deviceId = __pigeon_list[1] as String?
            return UploadDeviceInfo(
                deviceName,
                deviceId
            )
        }
    }
}
