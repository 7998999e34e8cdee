/*
 * Describes a library item by optional media type, name and resourceId, sent as a three-slot list
 * with the media type as its raw Int code.
 */
package com.lorviro.app.pigeon

data class UploadPhotoFileInfo(
    val mediaType: UploadMediaType? = null,
    val name: String? = null,
    val resourceId: String? = null
) {
    fun toList(): List<Any?> {
        return listOf(
            mediaType?.raw,
            name,
            resourceId,
        )
    }

    companion object {
        fun fromList(__pigeon_list: List<Any?>): UploadPhotoFileInfo {
            // An absent or unrecognised code leaves mediaType null without an error.
            val mediaType = (__pigeon_list[0] as Int?)?.let { UploadMediaType.ofRaw(it) }
            val name = __pigeon_list[1] as String?
            val resourceId = __pigeon_list[2] as String?
            return UploadPhotoFileInfo(
                mediaType,
                name,
                resourceId
            )
        }
    }
}
