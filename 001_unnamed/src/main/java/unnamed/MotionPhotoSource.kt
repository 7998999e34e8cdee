/*
 * Holds one motion photo input with its media metadata and optional XMP bytes. equals, hashCode
 * and toString are written by hand so that the byte array is handled by content. The array is
 * copied when the object is built, so later changes to the caller's array do not change this value
 * or its hash. The secondary constructor covers the case where only the path and media type are
 * known.
 */
package unnamed

import unnamed.LocalMediaType as MediaType

/**
 * 动态照片输入。
 */
class MotionPhotoSource(
    val mediaId: String?,
    val mediaPath: String,
    val displayName: String?,
    val sizeBytes: Long,
    val dateTakenMs: Long,
    val dateModifiedMs: Long,
    val durationMs: Long,
    val mediaType: MediaType,
    xmpBytes: ByteArray?,
    val specialFormat: Int?
) {
    /**
     * All other fields get null or zero defaults, so two sources built this way are equal when
     * path and type match.
     */
    constructor(mediaPath: String, mediaType: MediaType) : this(
        mediaId = null,
        mediaPath = mediaPath,
        displayName = null,
        sizeBytes = 0L,
        dateTakenMs = 0L,
        dateModifiedMs = 0L,
        durationMs = 0L,
        mediaType = mediaType,
        xmpBytes = null,
        specialFormat = null
    )

    /**
     * Stores a copy of the constructor argument; null stays null.
     */
    val xmpBytes: ByteArray? = xmpBytes?.copyOf()

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is MotionPhotoSource) {
            return false
        }
        val otherXmpBytes = other.xmpBytes
        val otherMediaId = other.mediaId
        return mediaId == otherMediaId &&
            mediaPath == other.mediaPath &&
            displayName == other.displayName &&
            sizeBytes == other.sizeBytes &&
            dateTakenMs == other.dateTakenMs &&
            dateModifiedMs == other.dateModifiedMs &&
            durationMs == other.durationMs &&
            mediaType == other.mediaType &&
            (if (xmpBytes != null) xmpBytes.contentEquals(otherXmpBytes) else otherXmpBytes == null) &&
            specialFormat == other.specialFormat
    }

    /**
     * Uses the same fields as equals, with the array hashed by content, so equal objects always
     * give equal hashes. Null fields contribute 0.
     */
    override fun hashCode(): Int {
        var result = mediaId?.hashCode() ?: 0
        result = 31 * result + mediaPath.hashCode()
        result = 31 * result + (displayName?.hashCode() ?: 0)
        result = 31 * result + sizeBytes.hashCode()
        result = 31 * result + dateTakenMs.hashCode()
        result = 31 * result + dateModifiedMs.hashCode()
        result = 31 * result + durationMs.hashCode()
        result = 31 * result + mediaType.hashCode()
        result = 31 * result + (xmpBytes?.contentHashCode() ?: 0)
        result = 31 * result + (specialFormat ?: 0)
        return result
    }

    override fun toString(): String {
        val xmpBytes = xmpBytes
        return StringBuilder().apply {
            append("MotionPhotoSource(")
            append("mediaId=").append(mediaId)
            append(", mediaPath=").append(mediaPath)
            append(", displayName=").append(displayName)
            append(", sizeBytes=").append(sizeBytes)
            append(", dateTakenMs=").append(dateTakenMs)
            append(", dateModifiedMs=").append(dateModifiedMs)
            append(", durationMs=").append(durationMs)
            append(", mediaType=").append(mediaType)
            // contentToString prints the bytes as a list, or "null" when there is no array.
            append(", xmpBytes=").append(xmpBytes.contentToString())
            append(", specialFormat=").append(specialFormat)
            append(")")
        }.toString()
    }
}
