/*
 * Read side of an open-addressing map from object keys to int values. Slot states live in packed
 * control bytes, eight to a long in metadata, and keys and values sit at the same slot index in
 * the parallel arrays _keys and values. findIndex probes eight slots at a time with bit tricks,
 * and equals, hashCode and toString walk every occupied slot through the same group scan. Filling
 * the arrays, size and mask is left to subclasses.
 */
package unnamed

// masks over the eight control bytes of one metadata group
private const val MSB_MASK = -0x7F7F7F7F7F7F7F80L // 0x8080808080808080
private const val LSB_MASK = 0x0101010101010101L

abstract class ObjectIntMap<K> {
    lateinit var metadata: LongArray

    @Suppress("PropertyName")
    lateinit var _keys: Array<Any?>

    lateinit var values: IntArray

    /** The total number of entries in the map. */
    @JvmField var size: Int = 0
    /**
     * Used as the probe mask, so slot indices wrap into 0..mask; metadata must hold a long at
     * metaOffset + 1 for every index up to mask.
     */
    @JvmField var mask: Int = 0

    /** Returns the slot index of [key], or -1 if the key is absent. */
    fun findIndex(key: K): Int {
        val hash = key.hashCode()
        // Low 7 bits of the scrambled hash become the per-slot tag h2, and the rest chooses where
        // probing starts.
        val hash1 = hash * -862048943
        val hash1b = hash1 xor (hash1 shl 16)
        val h2 = hash1b and 0x7F
        val probeMask = mask
        var probeOffset = hash1b ushr 7
        var probeIndex = 0
        while (true) {
            val index = probeOffset and probeMask
            val m = metadata
            val metaOffset = index shr 3
            // Byte offset within the long, in bits; the g1 read joins two longs, and its sign mask
            // zeroes the upper part when bitOffset is 0, because shifting by 64 would act as a
            // shift by 0.
            val bitOffset = (index and 7) shl 3
            // eight control bytes starting at index
            val g1 = ((m[metaOffset + 1] shl (64 - bitOffset)) and (-bitOffset.toLong() shr 63)) or
                (m[metaOffset] ushr bitOffset)
            // Multiplying by LSB_MASK copies h2 into each of the eight bytes, so after the xor any
            // byte that matches the tag becomes zero.
            val x = (h2.toLong() * LSB_MASK) xor g1
            // Zero-byte test: a high bit survives for each zero byte of x. Stray hits are
            // possible, which is why the key compare below confirms every candidate.
            var match = x.inv() and (x - LSB_MASK) and MSB_MASK
            while (match != 0L) {
                // Trailing zeros divided by 8 gives the byte position in the group; adding index
                // and masking wraps past the table end.
                val offset = (((match.countTrailingZeroBits() shr 3) + index) and probeMask)
                if (_keys[offset] == key) return offset
                // Clears the lowest set bit to move to the next candidate.
                match = match and (match - 1L)
            }
            // A control byte with its top bit set and the next bit clear ends the search, and the
            // key counts as absent.
            if ((g1 and (g1.inv() shl 6) and MSB_MASK) != 0L) return -1
            probeIndex += 8
            // The step grows by 8 each round, so groups are visited at offsets 8, 24, 48 from the
            // start.
            probeOffset = index + probeIndex
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ObjectIntMap<*>) return false
        @Suppress("UNCHECKED_CAST")
        other as ObjectIntMap<Any?>
        // With equal sizes, finding every own entry in other with the same value is enough for
        // equality.
        if (other.size != size) return false

        val k = _keys
        val v = values
        val m = metadata
        // The last long of metadata is never scanned; the long at lastIndex is scanned for only 7
        // bytes.
        val lastIndex = m.size - 2
        for (i in 0..lastIndex) {
            var slot = m[i]
            // Skips a long when all eight of its bytes have the top bit set and the lowest bit
            // clear.
            if (((slot.inv() shl 7) and slot and MSB_MASK) != MSB_MASK) {
                // Evaluates to 8 when i is below lastIndex and to 7 at lastIndex: for i ==
                // lastIndex, inv of 0 is -1, and -1 ushr 31 is 1.
                val bitCount = 8 - ((i - lastIndex).inv() ushr 31)
                for (j in 0 until bitCount) {
                    // A control byte below 0x80 marks an occupied slot.
                    if ((slot and 0xFFL) < 0b1000_0000L) {
                        val index = (i shl 3) + j
                        val key = k[index]
                        val value = v[index]
                        val otherIndex = other.findIndex(key)
                        if (otherIndex < 0 || value != other.values[otherIndex]) {
                            return false
                        }
                    }
                    slot = slot shr 8
                }
                if (bitCount != 8) {
                    break
                }
            }
            if (i == lastIndex) break
        }

        return true
    }

    override fun hashCode(): Int {
        val k = _keys
        val v = values
        val m = metadata
        val lastIndex = m.size - 2
        var hash = 0
        for (i in 0..lastIndex) {
            var slot = m[i]
            if (((slot.inv() shl 7) and slot and MSB_MASK) != MSB_MASK) {
                val bitCount = 8 - ((i - lastIndex).inv() ushr 31)
                for (j in 0 until bitCount) {
                    if ((slot and 0xFFL) < 0b1000_0000L) {
                        val index = (i shl 3) + j
                        // Summing makes the hash independent of slot order, so equal maps hash
                        // alike whatever their layout.
                        hash += (k[index].hashCode()) xor v[index]
                    }
                    slot = slot shr 8
                }
                if (bitCount != 8) {
                    break
                }
            }
            if (i == lastIndex) break
        }

        return hash
    }

    override fun toString(): String {
        if (size == 0) {
            return "{}"
        }

        val s = StringBuilder()
        s.append('{')

        val k = _keys
        val v = values
        val m = metadata
        val lastIndex = m.size - 2
        var length = 0
        for (i in 0..lastIndex) {
            var slot = m[i]
            if (((slot.inv() shl 7) and slot and MSB_MASK) != MSB_MASK) {
                val bitCount = 8 - ((i - lastIndex).inv() ushr 31)
                for (j in 0 until bitCount) {
                    if ((slot and 0xFFL) < 0b1000_0000L) {
                        val index = (i shl 3) + j
                        val key = k[index]
                        val value = v[index]
                        // A map that holds itself as a key prints (this) instead of recursing.
                        if (key === this) {
                            s.append("(this)")
                        } else {
                            s.append(key)
                        }
                        s.append("=")
                        s.append(value)

                        // Counting printed entries against size lets the separator be left off
                        // after the last one.
                        length++
                        if (length < size) {
                            s.append(", ")
                        }
                    }
                    slot = slot shr 8
                }
                if (bitCount != 8) {
                    break
                }
            }
            if (i == lastIndex) break
        }

        s.append('}')
        return s.toString()
    }
}
