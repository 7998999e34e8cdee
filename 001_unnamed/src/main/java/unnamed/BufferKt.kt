package unnamed

/** Returns true if `bytes[1 until bytesLimit]` equals the bytes starting at `segmentPos` in `segment`. */
fun rangeEquals(
    segment: Segment2,
    segmentPos: Int,
    bytes: ByteArray,
    bytesLimit: Int,
): Boolean {
    var segment = segment
    var segmentPos = segmentPos
    var segmentLimit = segment.limit
    var data = segment.data

    // bytes[0] is never compared here.
    var i = 1
    while (i < bytesLimit) {
        // Moves to the next segment when the current one runs out. next!! assumes the chain holds
        // enough bytes.
        if (segmentPos == segmentLimit) {
            segment = segment.next!!
            data = segment.data
            segmentPos = segment.pos
            segmentLimit = segment.limit
        }

        if (data[segmentPos] != bytes[i]) return false
        i++
        segmentPos++
    }

    return true
}

/**
 * Returns the string up to but not including the line feed at [newline] and consumes it. If the
 * line feed is preceded by a CR, the CR is consumed too.
 */
fun Buffer2.readUtf8Line(newline: Long): String {
    // The newline > 0 guard keeps getByte off index -1. For "ab\r\n" with newline 3, it reads 2
    // bytes and skips 2.
    if (newline > 0L && this.getByte(newline - 1L) == CR) {
        val result = this.readString(newline - 1L, Charsets.UTF_8)
        skip(2L) // Skip \r\n.
        return result
    }
    val result = this.readString(newline, Charsets.UTF_8)
    skip(1L) // Skip \n.
    return result
}

/**
 * Walks the trie of [options] over the bytes of this buffer. Returns the index of the matching
 * option, or -1 if none matches. If [selectTruncated] is true, -2 is returned when the buffer ends
 * before the walk is finished.
 */
fun Buffer2.selectPrefix(options: SelectOptions, selectTruncated: Boolean): Int {
    // An empty buffer counts as truncated before any byte is read.
    val head = this.head ?: return if (selectTruncated) -2 else -1

    var segment: Segment2? = head
    var data = head.data
    var pos = head.pos
    var limit = head.limit

    val trie = options.trie
    var prefixIndex = -1
    var triePos = 0

    // Each trie node starts with scanOrSelect and a prefix index, where -1 means none. A negative
    // scanOrSelect is a scan of that many bytes. A positive one is a select over that many branch
    // bytes, followed by as many next steps.
    navigateTrie@ while (true) {
        val scanOrSelect = trie[triePos++]
        val possiblePrefixIndex = trie[triePos++]
        if (possiblePrefixIndex != -1) {
            prefixIndex = possiblePrefixIndex
        }

        val nextStep: Int

        // The buffer is used up at a node boundary: -2 if truncation is reported, else the last
        // prefix match.
        if (segment == null) {
            break@navigateTrie
        } else if (scanOrSelect < 0) {
            // Scan: the next bytes must match a fixed run stored in the trie.
            val trieLimit = triePos + -1 * scanOrSelect
            while (true) {
                val byte = data[pos++].toInt() and 0xff
                if (byte != trie[triePos++]) return prefixIndex
                val scanComplete = triePos == trieLimit

                if (pos == limit) {
                    segment = segment!!.next!!
                    pos = segment.pos
                    data = segment.data
                    limit = segment.limit
                    // Segments form a ring, so returning to head means the buffer is exhausted. A
                    // scan cut short ends as truncated.
                    if (segment === head) {
                        if (!scanComplete) break@navigateTrie
                        segment = null
                    }
                }

                if (scanComplete) {
                    nextStep = trie[triePos]
                    break
                }
            }
        } else {
            // Select: the next byte picks one of several branches.
            val byte = data[pos++].toInt() and 0xff
            val selectLimit = triePos + scanOrSelect
            while (true) {
                if (triePos == selectLimit) return prefixIndex

                if (byte == trie[triePos]) {
                    nextStep = trie[triePos + scanOrSelect]
                    break
                }

                triePos++
            }

            if (pos == limit) {
                segment = segment.next!!
                pos = segment.pos
                data = segment.data
                limit = segment.limit
                if (segment === head) {
                    segment = null
                }
            }
        }

        // A step of 0 or more is the option index. A negative step is the trie offset of the next
        // node.
        if (nextStep >= 0) return nextStep
        triePos = -nextStep
    }

    return if (selectTruncated) -2 else prefixIndex
}

private const val CR: Byte = '\r'.code.toByte()

/**
 * Index n maps to the lowercase hex digit byte for n, from 0 to 15.
 */
val HEX_DIGIT_BYTES =
    "0123456789abcdef".toByteArray(Charsets.UTF_8)
