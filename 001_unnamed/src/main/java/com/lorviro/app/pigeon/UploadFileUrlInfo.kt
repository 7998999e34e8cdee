/*
 * Describes a file by optional media type, name and url, sent as a three-slot list where the media
 * type travels as its raw Int code.
 */
package com.lorviro.app.pigeon

data class UploadFileUrlInfo(
    val mediaType: UploadMediaType? = null,
    val name: String? = null,
    val url: String? = null
) {
    fun toList(): List<Any?> {
        return listOf(
            mediaType?.raw,
            name,
            url,
        )
    }

    companion object {
        fun fromList(__pigeon_list: List<Any?>): UploadFileUrlInfo {
            // A null or unknown code gives a null mediaType instead of throwing.
            val mediaType = (__pigeon_list[0] as Int?)?.let { UploadMediaType.ofRaw(it) }
            val name = __pigeon_list[1] as String?
            val url = __pigeon_list[2] as String?
            return UploadFileUrlInfo(
                mediaType,
                name,
                url
            )
        }
    }
}
