/*
 * Base of an open-addressing hash set whose metadata array stores one byte per slot, eight to a
 * Long, beside an elements array indexed by slot; mask bounds slot numbers. contains probes groups
 * of eight slots. equals, hashCode and toString all walk the metadata word by word and read only
 * slots whose byte is below 0x80.
 */
package unnamed

abstract class ScatterSetBase<E: Any?> {
    @JvmField
    var size: Int = 0
    @JvmField
    var metadata: LongArray = EMPTY_METADATA
    @JvmField
    var elements: Array<Any?> = EMPTY_OBJECT_ARRAY

    @JvmField
    var mask: Int = 0

    operator fun contains(element: E): Boolean {
        // Hash and probe start use only element hashCodes, with null counting as 0. The low 7 bits
        // of spread are the tag matched against metadata bytes, and the rest picks the first
        // group.
        val hash = (element?.hashCode() ?: 0) * -862048943
        val spread = hash xor (hash shl 16)
        val tag = spread and 0x7f
        val mask = this.mask

        var group: Int = (spread ushr 7) and mask
        var probeOffset = 0

        while (true) {
            val metadata = this.metadata
            val wordIndex = group shr 3
            val shift = (group and 7) shl 3
            // Builds the eight bytes starting at slot group even when they straddle two words; for
            // example, group 13 reads word 1 from bit 40 plus the low bytes of word 2. When shift
            // is 0 the mask term is 0, which keeps a 64-bit shift, taken mod 64 on the JVM, from
            // adding in the next word.
            val w = ((metadata[wordIndex + 1] shl (64 - shift)) and ((-shift.toLong()) shr 63)) or
                (metadata[wordIndex] ushr shift)
            val x = tag * 0x0101010101010101L xor w

            // Marks the bytes of x that are zero, meaning metadata bytes equal to the tag. Each
            // candidate is confirmed by comparing the element, and s and (s - 1) clears the lowest
            // mark.
            var s = x.inv() and (x - 0x0101010101010101L) and -0x7f7f7f7f7f7f7f80L
            while (s != 0L) {
                val bitIndex = s.countTrailingZeroBits() shr 3
                val i = (group + bitIndex) and mask
                if (elements[i] == element) return true
                s = s and (s - 1L)
            }

            // If there is an empty slot in this group, the element can't be further along the
            // probe sequence, so it is not in the set.
            if ((w and (w.inv() shl 6) and -0x7f7f7f7f7f7f7f80L) != 0L) return false

            // Steps grow by 8 each round, so the group moves 8, then 16, then 24 slots further,
            // wrapping with mask.
            probeOffset += 8
            group = (group + probeOffset) and mask
        }
    }

    fun isEmpty(): Boolean = size == 0

    fun isNotEmpty(): Boolean = size != 0

    final override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ScatterSetBase<*>) return false
        if (other.size != size) return false

        @Suppress("UNCHECKED_CAST")
        val m = other as ScatterSetBase<Any?>
        val k = elements
        val metadata = metadata
        val lastIndex = metadata.size - 2
        for (i in 0..lastIndex) {
            var slot = metadata[i]
            if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                val bitCount = 8 - ((i - lastIndex).inv() ushr 31)
                for (j in 0 until bitCount) {
                    // Equal sizes plus every element of this set being in the other make the sets
                    // equal.
                    if ((slot and 0xFFL) < 0x80L && k[(i shl 3) + j] !in m) return false
                    slot = slot shr 8
                }
                if (bitCount != 8) return true
            }
        }

        return true
    }

    final override fun hashCode(): Int {
        // The hash combines mask, size and the sum of element hashCodes. An element that is the
        // set itself is skipped, as hashing it would call this method again.
        var hash = mask * 31 + size
        val k = elements
        val metadata = metadata
        val lastIndex = metadata.size - 2
        for (i in 0..lastIndex) {
            var slot = metadata[i]
            if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                val bitCount = 8 - ((i - lastIndex).inv() ushr 31)
                for (j in 0 until bitCount) {
                    if ((slot and 0xFFL) < 0x80L) {
                        val element = k[(i shl 3) + j]
                        if (element != this) {
                            hash += element?.hashCode() ?: 0
                        }
                    }
                    slot = slot shr 8
                }
                if (bitCount != 8) return hash
            }
        }
        return hash
    }

    final override fun toString(): String {
        val s = StringBuilder().append("[")

        val k = elements
        val metadata = metadata
        val lastIndex = metadata.size - 2
        var i = 0
        groups@ for (group in 0..lastIndex) {
            var slot = metadata[group]
            if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                val bitCount = 8 - ((group - lastIndex).inv() ushr 31)
                for (j in 0 until bitCount) {
                    if ((slot and 0xFFL) < 0x80L) {
                        val element = k[(group shl 3) + j]
                        if (i == -1) {
                            s.append("...")
                            return s.toString()
                        }
                        if (i != 0) s.append(", ")
                        s.append(if (element === this) "(this)" else element)
                        i++
                    }
                    slot = slot shr 8
                }
                if (bitCount != 8) break@groups
            }
        }

        s.append("]")
        return s.toString()
    }
}
