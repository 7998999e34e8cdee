package com.lorviro.app.pigeon

/** A phone asset the Dart uploader asks the host about: its MediaStore id and the task's extra info. */
data class UploadAsset(
    val localId: String? = null,
    val extraInfo: Map<String, String?>? = null
) {
    fun toList(): List<Any?> = listOf(localId, extraInfo)

    companion object {
        @Suppress("UNCHECKED_CAST")
        fun fromList(__pigeon_list: List<Any?>): UploadAsset =
            UploadAsset(__pigeon_list[0] as String?, __pigeon_list[1] as Map<String, String?>?)
    }
}
