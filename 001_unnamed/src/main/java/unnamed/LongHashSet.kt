/*
 * Implements an open-addressing set of primitive longs, where each slot in slots has a control
 * byte in control. A lookup takes the low seven bits of a scrambled hash as a tag and scans eight
 * control bytes at a time for it. Only then does it compare stored keys. capacity serves as the
 * index mask and size counts elements. Both arrays are lateinit, so they must be assigned before
 * any member runs.
 */
package unnamed

abstract class LongHashSet {
    // Control bytes, eight per word; a byte below 0x80 marks a full slot
    lateinit var control: LongArray
    /**
     * slots[i] holds the key for control byte i; its content only matters where that byte marks a
     * full slot.
     */
    lateinit var slots: LongArray

    @JvmField
    var capacity = 0

    @JvmField
    var size = 0

    operator fun contains(element: Long): Boolean {
        val h = element.hashCode() * -862048943
        val hash = h xor (h shl 16)
        // The low seven bits become the tag h2, and the bits above them, masked by capacity,
        // choose the first slot to probe.
        val h2 = hash and 0x7f
        val mask = capacity
        // Because capacity is used directly as the mask, every probe index stays within
        // 0..capacity.
        var probeIndex = (hash ushr 7) and mask
        var step = 0

        while (true) {
            val metadata = control
            val wordIndex = probeIndex shr 3
            // For example, probeIndex 11 gives wordIndex 1 and shift 24, so group joins word 1
            // shifted right by 24 with word 2 shifted left by 40; when shift is 0 the second term
            // is masked to zero.
            val shift = (probeIndex and 7) shl 3
            // Eight control bytes starting at probeIndex, possibly spread over two words
            val group = ((metadata[wordIndex + 1] shl (64 - shift)) and (-shift.toLong() shr 63)) or
                (metadata[wordIndex] ushr shift)
            // XOR with the tag repeated in every byte zeroes each control byte equal to h2;
            // candidates flags those bytes, and each flag is confirmed against slots, so a
            // spurious one only costs a comparison.
            val matches = (h2 * 0x0101010101010101L) xor group
            var candidates = matches.inv() and (matches - 0x0101010101010101L) and -9187201950435737472L
            while (candidates != 0L) {
                // Trailing zeros divided by eight give the byte position, e.g. 16 trailing zeros
                // means the third byte, which is slot probeIndex + 2.
                val index = ((candidates.countTrailingZeroBits() shr 3) + probeIndex) and mask
                if (slots[index] == element) {
                    return true
                }
                // Clears the lowest flag to move on to the next candidate.
                candidates = candidates and (candidates - 1L)
            }

            // An empty slot in the group ends the probe sequence
            if ((group and (group.inv() shl 6) and -9187201950435737472L) != 0L) {
                return false
            }
            // step grows by eight each round, so probes start at offsets 0, 8, 24 and 48 from the
            // first index.
            step += 8
            probeIndex = (probeIndex + step) and mask
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is LongHashSet) {
            return false
        }

        // With equal sizes, finding every element of this set in other makes the two sets equal.
        if (other.size != size) {
            return false
        }

        val keys = slots
        val metadata = control
        // Scans words 0 through control.size - 2; a control array shorter than two words is
        // treated as empty.
        val lastIndex = metadata.size - 2
        if (lastIndex >= 0) {
            var ctrlOffset = 0
            while (true) {
                var ctrl = metadata[ctrlOffset]
                // Skip words whose slots are all empty or deleted
                if (((ctrl.inv() shl 7) and ctrl and -9187201950435737472L) != -9187201950435737472L) {
                    // Yields 8 for every word before lastIndex and 7 for lastIndex itself, after
                    // which the walk returns.
                    val importantBytes = 8 - ((ctrlOffset - lastIndex).inv() ushr 31)
                    for (valueIndex in 0 until importantBytes) {
                        // A low byte below 0x80 is a full slot; shifting ctrl right by eight
                        // brings the next slot's byte to the bottom.
                        if ((ctrl and 0xFFL) < 0x80L && !other.contains(keys[(ctrlOffset shl 3) + valueIndex])) {
                            return false
                        }
                        ctrl = ctrl shr 8
                    }
                    if (importantBytes != 8) {
                        return true
                    }
                }
                if (ctrlOffset == lastIndex) {
                    return true
                }
                ctrlOffset++
            }
        }
        return true
    }

    override fun hashCode(): Int {
        val keys = slots
        val metadata = control
        val lastIndex = metadata.size - 2
        if (lastIndex >= 0) {
            var controlOffset = 0
            var hash = 0
            while (true) {
                var ctrl = metadata[controlOffset]
                if (((ctrl.inv() shl 7) and ctrl and -9187201950435737472L) != -9187201950435737472L) {
                    val keysRemaining = 8 - ((controlOffset - lastIndex).inv() ushr 31)
                    for (keysOffset in 0 until keysRemaining) {
                        if ((ctrl and 0xFFL) < 0x80L) {
                            // Summing element hashes makes the result independent of slot order,
                            // so sets that compare equal hash alike.
                            hash = keys[(controlOffset shl 3) + keysOffset].hashCode() + hash
                        }
                        ctrl = ctrl shr 8
                    }
                    if (keysRemaining != 8) {
                        return hash
                    }
                }
                if (controlOffset == lastIndex) {
                    return hash
                }
                controlOffset++
            }
        }
        // An empty control array hashes to 0.
        return 0
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append("[")
        val keys = slots
        val metadata = control
        val lastIndex = metadata.size - 2
        if (lastIndex >= 0) {
            var probeIndex = 0
            var count = 0
            while (true) {
                var groupBits = metadata[probeIndex]
                if (((groupBits.inv() shl 7) and groupBits and -9187201950435737472L) != -9187201950435737472L) {
                    val n = 8 - ((probeIndex - lastIndex).inv() ushr 31)
                    for (j in 0 until n) {
                        if ((groupBits and 0xFFL) < 0x80L) {
                            // Elements are listed in slot order, e.g. [7, 3].
                            val value = keys[(probeIndex shl 3) + j]
                            if (count == -1) {
                                builder.append("...")
                                return builder.toString()
                            }
                            if (count != 0) {
                                builder.append(", ")
                            }
                            builder.append(value)
                            count++
                        }
                        groupBits = groupBits shr 8
                    }
                    if (n != 8) {
                        break
                    }
                }
                if (probeIndex == lastIndex) {
                    break
                }
                probeIndex++
            }
        }
        builder.append("]")
        return builder.toString()
    }
}
