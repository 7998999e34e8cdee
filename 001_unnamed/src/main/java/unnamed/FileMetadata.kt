/*
 * Holds one entry's path, directory flag and optional header values, where -1 or null marks a
 * value that is absent; children starts empty and can be changed.
 */
package unnamed

class FileMetadata(
    val canonicalPath: CanonicalPath,
    val isDirectory: Boolean,
    val comment: String = "",
    val sizeBytes: Long = -1,
    val compressedSize: Long = -1,
    val offset: Long = -1,
    val flags: Int = -1,
    val lastModified: Long = -1,
    val method: Int = -1,
    val version: Int = -1,
    val crc: Long? = null,
    val startTime: Long? = null,
    val endTime: Long? = null,
    val diskNumber: Int? = null,
    val internalAttributes: Int? = null,
    val externalAttributes: Int? = null
) {
    val children: ArrayList<FileMetadata> = ArrayList()
}
