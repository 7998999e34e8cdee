/*
 * Helpers for byte-range comparison, offset and count validation, and hex formatting, where each
 * hex digit comes from PictureIndex.HEX_DIGITS indexed by one 4-bit nibble.
 */
package unnamed

public object HexUtils {

    public val sharedBufferPool = SegmentBuffer.Cursor()

    public const val NOT_SET = -1234567890

    public fun rangeEquals(
        aOffset: Int,
        bOffset: Int,
        byteCount: Int,
        a: ByteArray,
        b: ByteArray
    ): Boolean {
        // Indexes are not checked here, so both ranges must lie inside their arrays; a byteCount
        // of 0 returns true.
        for (i in 0 until byteCount) {
            if (a[i + aOffset] != b[i + bOffset]) return false
        }
        return true
    }

    public fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
        // offset or byteCount is negative if either value is negative. Example: size=10, offset=4,
        // byteCount=7 throws because only 6 bytes remain.
        if (offset or byteCount < 0 || offset > size || size - offset < byteCount) {
            throw ArrayIndexOutOfBoundsException(
                "size=$size offset=$offset byteCount=$byteCount",
            )
        }
    }

    /**
     * An index equal to NOT_SET resolves to the source's size; any other value, negative included,
     * is returned unchanged.
     */
    public fun resolveIndex(source: Source, index: Int): Int =
        if (index == NOT_SET) source.size() else index


    public fun byteToHex(byte: Byte): String {
        val ob = CharArray(2)
        // Masking with 0xf drops sign extension, so a negative byte such as -1 still yields two
        // digits, for nibbles 15 and 15.
        ob[0] = PictureIndex.HEX_DIGITS[byte.toInt() shr 4 and 0xf]
        ob[1] = PictureIndex.HEX_DIGITS[byte.toInt() and 0xf]
        return String(ob)
    }

    public fun intToHex(i: Int): String {
        if (i == 0) return "0"
        val buf = CharArray(8)
        buf[0] = PictureIndex.HEX_DIGITS[i shr 28 and 0xf]
        buf[1] = PictureIndex.HEX_DIGITS[i shr 24 and 0xf]
        buf[2] = PictureIndex.HEX_DIGITS[i shr 20 and 0xf]
        buf[3] = PictureIndex.HEX_DIGITS[i shr 16 and 0xf]
        buf[4] = PictureIndex.HEX_DIGITS[i shr 12 and 0xf]
        buf[5] = PictureIndex.HEX_DIGITS[i shr 8 and 0xf]
        buf[6] = PictureIndex.HEX_DIGITS[i shr 4 and 0xf]
        buf[7] = PictureIndex.HEX_DIGITS[i and 0xf]
        var start = 0
        // Leading '0' characters are stripped; zero is returned early above because all eight of
        // its digits would be stripped.
        while (start < buf.size && buf[start] == '0') start++
        return String(buf, start, buf.size - start)
    }
}
