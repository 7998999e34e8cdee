/*
 * Probes a media file for an embedded video or for an identifier that links it to a companion
 * file. readMotionPhotoInfo returns an empty probe result when the source is not an image, has no
 * file, already carries an identifier in its metadata, or has an extension outside
 * IMAGE_EXTENSIONS. Otherwise it scans the raw bytes for a "ftyp" box and reports that box's
 * offset and brand. findIdentifierInMetadata tries XMP text first and, for videos, walks the box
 * tree with findContentIdentifier, which reads each box through readBox. Read and parse failures
 * are swallowed and become empty or null results.
 */
package unnamed

import android.media.ExifInterface
import android.os.Build
import java.io.File
import java.io.RandomAccessFile

object MotionPhotoReader {
    /**
     * Compared against the lower-cased extension, so "JPG" also qualifies.
     */
    val IMAGE_EXTENSIONS = setOf("jpg", "jpeg", "heic")
    /**
     * Boxes that findContentIdentifier descends into; all other boxes are stepped over by their
     * size.
     */
    val CONTAINER_BOX_TYPES = setOf("moov", "udta", "meta")
    /**
     * Matches the attribute form, for example ContentIdentifier="ABC", and captures the quoted
     * value with either quote style.
     */
    val CONTENT_ID_PATTERN = Regex("ContentIdentifier" + "\\s*=\\s*[\\\"']([^\\\"']+)[\\\"']")
    val CONTENT_ID_XML_PATTERN = XmlTagPatternFactory.create("ContentIdentifier")
    val MEDIA_GROUP_PATTERN = Regex("MediaGroupUUID" + "\\s*=\\s*[\\\"']([^\\\"']+)[\\\"']")
    val MEDIA_GROUP_XML_PATTERN = XmlTagPatternFactory.create("MediaGroupUUID")
    val ALBUM_SIGNATURE = byteArrayOf(
        0x63, 0x61, 0x6D, 0x65, 0x72, 0x61, 0x6C, 0x62,
        0x75, 0x6D, 0x21, 0x00, 0x00, 0x00, 0x2F,
    )
    val MARKER_SIGNATURE = byteArrayOf(
        0xFF.toByte(), 0xFF.toByte(), 0xFF.toByte(), 0xFF.toByte(),
        0x1B, 0x2A, 0x39, 0x48, 0x57, 0x66, 0x75, 0x84.toByte(),
        0x93.toByte(), 0xA2.toByte(), 0xB3.toByte(),
    )

    fun readMotionPhotoInfo(source: MotionPhotoSource): MotionPhotoProbeResult {
        if (source.mediaType != MediaType2.IMAGE) {
            return MotionPhotoProbeResult()
        }
        val path = File(source.mediaPath).takeIf { it.isFile } ?: return MotionPhotoProbeResult()
        val embeddedId = findIdentifierInMetadata(source, path)
        // A file whose metadata already names an identifier is not scanned for an embedded video
        // and gets an empty result.
        if (embeddedId != null) {
            return MotionPhotoProbeResult()
        }
        if (path.extension.lowercase() !in IMAGE_EXTENSIONS) {
            return MotionPhotoProbeResult()
        }
        // Any I/O failure inside the scan, such as a file that cannot be opened, ends in an empty
        // result.
        return runCatching {
            RandomAccessFile(path, "r").use { file ->
                val block = ByteArray(1024 * 1024)
                // Tail of the previous block, so matches across block borders are found
                val prefix = ByteArray(11)
                // Number of valid bytes in prefix; zero for the first block.
                var prefixLength = 0
                // File offsets of the first box whose "ftyp" type is followed by the "mp42" or the
                // "isom" brand, respectively.
                var alb3 = null as Long?
                var isom = null as Long?
                var offset = 0L
                while (true) {
                    val read = file.read(block)
                    if (read <= 0) {
                        break
                    }
                    val data = ByteArray(prefixLength + read)
                    prefix.copyInto(data, destinationOffset = 0, startIndex = 0, endIndex = prefixLength)
                    block.copyInto(data, destinationOffset = prefixLength, startIndex = 0, endIndex = read)
                    // File offset of data[0]. Example: after a full first block of 1048576 bytes,
                    // the 11 carried bytes start at 1048565. The first block only checked starts
                    // up to 1048564 (its size minus 12), so no position is skipped or checked
                    // twice.
                    val scanStart = offset - prefixLength
                    // A match needs 12 bytes from its start (size, type, brand); coercing to -1
                    // leaves the loop empty when fewer than 12 bytes are present.
                    val scanEnd = (data.size - 12).coerceAtLeast(-1)
                    // An embedded video starts with a box whose type is "ftyp"
                    for (index in 0..scanEnd) {
                        if (!data.matchesAt(index + 4, "ftyp")) {
                            continue
                        }
                        // The offset is where the box begins, four bytes before its type.
                        val current = scanStart + index
                        // The first mp42 match is kept even when an isom match appeared earlier;
                        // later matches of the same brand are ignored.
                        if (alb3 == null && data.matchesAt(index + 8, "mp42")) {
                            alb3 = current
                            continue
                        }
                        if (isom == null && data.matchesAt(index + 8, "isom")) {
                            isom = current
                        }
                    }
                    // Keeps the last bytes, at most 11, which are exactly the starts that scanEnd
                    // left unchecked.
                    val copyLength = minOf(prefix.size, data.size)
                    data.copyInto(
                        prefix,
                        destinationOffset = 0,
                        startIndex = data.size - copyLength,
                        endIndex = data.size,
                    )
                    prefixLength = copyLength
                    offset += read
                }
                // An mp42 offset wins over an isom one.
                val videoOffset = alb3 ?: isom
                if (videoOffset != null) {
                    val motionType = if (alb3 != null) MotionType.EMBEDDED_MP42 else MotionType.EMBEDDED_ISOM
                    return@use MotionPhotoProbeResult(
                        motionType = motionType,
                        embeddedVideoOffset = videoOffset,
                    )
                }
                // No match yields null, which the elvis below turns into an empty result.
                null
            }
        }.getOrNull() ?: MotionPhotoProbeResult()
    }

    fun findIdentifierInMetadata(source: MotionPhotoSource, path: File): String? {
        // The source bytes are copied before decoding, and any identifier found here returns at
        // once.
        source.xmpBytes?.copyOf()?.let(::extractIdentifier)?.let { return it }
        if (source.mediaType == MediaType2.IMAGE) {
            runCatching {
                // The Xmp attribute is read through ExifInterface only from Android Q on; earlier
                // versions fall through to null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ExifInterface(path.path).getAttribute("Xmp")?.toByteArray()?.let(::extractIdentifier)
                } else {
                    null
                }
            }.getOrNull()?.let { return it }
        }
        // Only videos get the box walk, so images without an XMP identifier end with null.
        return runCatching {
            if (source.mediaType == MediaType2.VIDEO) {
                RandomAccessFile(path, "r").use { file ->
                    file.findContentIdentifier(0L, file.length(), 0)
                }
            } else {
                null
            }
        }.getOrNull()
    }

    // Walks the ISO-BMFF box tree looking for the identifier stored in the "keys"/"ilst" metadata
    fun RandomAccessFile.findContentIdentifier(start: Long, end: Long, depth: Int): String? {
        // A depth above 8, a range outside the file or an empty range ends the search, which
        // bounds recursion on deeply nested or malformed boxes.
        if (depth > 8 || start < 0L || end > length() || start >= end) {
            return null
        }
        var offset = start
        while (offset + 8L <= end) {
            // A box that cannot be read stops the scan of this whole level.
            val box = readBox(this, offset, end) ?: return null
            if (box.type in CONTAINER_BOX_TYPES) {
                // A "meta" box carries a 4-byte version/flags field before its children
                val childStart = box.payloadStart + if (box.type == "meta") 4L else 0L
                // Guards against a meta box shorter than its version/flags field.
                if (childStart <= box.end) {
                    findContentIdentifier(childStart, box.end, depth + 1)?.let { return it }
                }
            }
            if (box.type == "keys") {
                var keys: Box? = null
                var ilst: Box? = null
                // Scans the whole current level again from its start, so an ilst placed before
                // keys is still found; if either box appears twice, the last one wins.
                var child = start
                while (child + 8L <= end) {
                    val item = readBox(this, child, end) ?: break
                    when (item.type) {
                        "keys" -> keys = item
                        "ilst" -> ilst = item
                    }
                    child = item.end
                }
                // Key index (1-based) to key name
                val keyNames = keys?.let { marker ->
                    buildMap {
                        // Entries follow the 4-byte version/flags field and the 4-byte entry
                        // count.
                        var entryOffset = marker.payloadStart + 4L + 4L
                        val entriesEnd = marker.end
                        if (entryOffset <= entriesEnd) {
                            seek(marker.payloadStart + 4L)
                            // The stored count is clamped to 0..1024, so a huge or negative count
                            // cannot drive the loop.
                            val count = readInt().coerceIn(0, 1024)
                            for (index in 1..count) {
                                if (entryOffset + 8L > entriesEnd) {
                                    break
                                }
                                seek(entryOffset)
                                // Each entry is a 4-byte size, a 4-byte namespace and the name, so
                                // a size of 8 gives an empty name and anything smaller stops
                                // parsing.
                                val entrySize = readInt().toUInt().toLong()
                                if (entrySize < 8L) {
                                    break
                                }
                                entryOffset += entrySize
                                // An entry running past the keys box ends parsing; entries already
                                // read are kept.
                                if (entryOffset > entriesEnd) {
                                    break
                                }
                                skipBytes(4)
                                val name = ByteArray((entrySize - 8L).toInt())
                                readFully(name)
                                // NUL characters are trimmed from both ends of the name.
                                put(index, String(name).trim('\u0000'))
                            }
                        }
                    }
                } ?: emptyMap()
                if (ilst != null) {
                    // Content-identifier keys come before media-group keys, so a content
                    // identifier wins when both hold values.
                    val identifierKeys = keyNames
                        .filterValues { it == "ContentIdentifier" || it.endsWith(".content.identifier", ignoreCase = true) }
                        .keys + keyNames
                        .filterValues { it == "MediaGroupUUID" || it.endsWith(".media.group.uuid", ignoreCase = true) }
                        .keys
                    for (key in identifierKeys) {
                        var itemOffset = ilst.payloadStart
                        var identifier: String? = null
                        items@ while (itemOffset + 8L <= ilst.end) {
                            val item = readBox(this, itemOffset, ilst.end) ?: break
                            // Inside ilst, an item's type field holds the 1-based key index, so it
                            // is compared with the index from keyNames.
                            if (item.typeCode == key) {
                                var nestedOffset = item.payloadStart
                                while (nestedOffset + 8L <= item.end) {
                                    val nested = readBox(this, nestedOffset, item.end) ?: break@items
                                    if (nested.type == "data" && nested.payloadStart + 8L <= nested.end) {
                                        // The value starts 8 bytes into the data payload. Example:
                                        // a data box ending 28 bytes past payloadStart holds a
                                        // 20-byte value.
                                        val valueLength = (nested.end - nested.payloadStart - 8L).toInt()
                                        // A value outside 1..1024 bytes leaves identifier null;
                                        // either way, the first data box of the matching item ends
                                        // the search for this key.
                                        if (valueLength in 1..1024) {
                                            seek(nested.payloadStart + 8L)
                                            val rawValue = ByteArray(valueLength)
                                            readFully(rawValue)
                                            // Trailing NULs are trimmed, and a blank value counts
                                            // as absent, so the next key is tried.
                                            identifier = String(rawValue).trimEnd('\u0000').takeIf { it.isNotBlank() }
                                        }
                                        break@items
                                    }
                                    nestedOffset = nested.end
                                }
                            }
                            itemOffset = item.end
                        }
                        identifier?.let { return it }
                    }
                }
            }
            // Steps to the next sibling; nested boxes were handled by the recursion above.
            offset = box.end
        }
        return null
    }

    fun readBox(file: RandomAccessFile, start: Long, end: Long): Box? {
        // Fewer than 8 bytes cannot hold a size and a type.
        if (start + 8L > end) {
            return null
        }
        file.seek(start)
        // The 32-bit size is read unsigned, so values above Int.MAX_VALUE stay positive.
        val rawSize = file.readInt().toUInt().toLong()
        val typeCode = file.readInt()
        var headerSize = 8L
        val boxSize = when (rawSize) {
            // Size 0 means the box runs to the end of its parent
            0L -> end - start
            // Size 1 means a 64-bit size follows the type
            1L -> {
                headerSize = 16L
                if (start + headerSize > end) {
                    return null
                }
                // A negative 64-bit size fails the boxSize check below.
                file.readLong()
            }
            else -> rawSize
        }
        val boxEnd = start + boxSize
        // Rejects boxes smaller than their own header or running past the parent. This also keeps
        // end at least 8 bytes past start, so each walk over boxes always advances.
        if (boxSize < headerSize || boxEnd > end) {
            return null
        }
        // Splits the big-endian type code into four characters, high byte first.
        val type = charArrayOf(
            ((typeCode shr 24) and 0xFF).toChar(),
            ((typeCode shr 16) and 0xFF).toChar(),
            ((typeCode shr 8) and 0xFF).toChar(),
            (typeCode and 0xFF).toChar(),
        ).concatToString()
        return Box(
            typeCode = typeCode,
            type = type,
            payloadStart = start + headerSize,
            end = boxEnd,
        )
    }

    fun ByteArray.indexOfBytes(target: ByteArray, startIndex: Int): Int {
        // An empty target, a negative start or a target longer than the array gives -1; a
        // startIndex past lastIndex makes the range empty and also gives -1.
        if (target.isEmpty() || startIndex < 0 || target.size > size) {
            return -1
        }
        val lastIndex = size - target.size
        for (index in startIndex..lastIndex) {
            var matched = true
            for (offset in target.indices) {
                if (this[index + offset] != target[offset]) {
                    matched = false
                    break
                }
            }
            if (matched) {
                return index
            }
        }
        return -1
    }

    /**
     * Each character's code is truncated to a byte before comparing.
     */
    fun ByteArray.matchesAt(index: Int, target: String): Boolean {
        if (index < 0 || index + target.length > size) {
            return false
        }
        repeat(target.length) { offset ->
            if (this[index + offset] != target[offset].code.toByte()) {
                return false
            }
        }
        return true
    }

    fun extractIdentifier(xmpBytes: ByteArray): String? {
        val text = String(xmpBytes, Charsets.UTF_8)
        // Tries, in order, the ContentIdentifier attribute, its element form, the MediaGroupUUID
        // attribute and its element form, and returns the captured value of the first match.
        val match = CONTENT_ID_PATTERN.find(text) ?: CONTENT_ID_XML_PATTERN.find(text)
        return match?.groupValues?.getOrNull(1) ?: MEDIA_GROUP_PATTERN.find(text)?.groupValues?.getOrNull(1) ?: MEDIA_GROUP_XML_PATTERN.find(text)?.groupValues?.getOrNull(1)
    }

    /**
     * payloadStart is the absolute offset just after the 8- or 16-byte header, and end is the
     * absolute exclusive end of the box.
     */
    data class Box(
        val typeCode: Int,
        val type: String,
        val payloadStart: Long,
        val end: Long,
    )

    object XmlTagPatternFactory {
        /**
         * Matches an opening tag with an optional namespace prefix and any attributes, and
         * captures the text up to the next closing tag. For example, <x:Name a="1">VALUE</x:Name>
         * captures VALUE. The name is inserted into the pattern unescaped.
         */
        fun create(name: String): Regex = Regex("<(?:[^:>]+:)?$name[^>]*>([^<]+)</")
    }
}
