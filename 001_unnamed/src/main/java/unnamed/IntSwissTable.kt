/*
 * Stores ints in an open-addressing table whose control bytes are packed eight per long, and
 * builds equals, hashCode and toString by scanning those words. A control byte below 128 marks a
 * filled slot whose key is keys[word*8 + byte]. The scan stops before the final control word,
 * which equals reads only as the upper half of a probe window crossing a word boundary.
 */
package unnamed

abstract class IntSwissTable {
    lateinit var control: LongArray
    lateinit var keys: IntArray
    var mask = 0
    var size = 0

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is IntSwissTable) return false

        // With equal sizes, finding every key of this table in the other proves the two are equal.
        if (other.size != size) return false

        val keys = keys
        val control = control
        val last = control.lastIndex - 1
        if (last < 0) return true

        var i = 0
        while (true) {
            var ctrl = control[i]
            // Groups in which every slot is empty or deleted are skipped
            val next = ctrl.inv() shl 7 and ctrl and -0x7f7f7f7f7f7f7f80L
            if (next != -0x7f7f7f7f7f7f7f80L) {
                // Words before last yield 8 slots and word last yields 7, since (i - last).inv()
                // is negative only when i equals last.
                val count = (8 - ((i - last).inv() ushr 31))
                for (j in 0 until count) {
                    if ((ctrl and 0xFFL) < 128L) {
                        // Look the key up in the other table
                        val key = keys[(i shl 3) + j]
                        // The low 7 bits of the mixed hash are the tag matched against control
                        // bytes; the higher bits, masked, give the first slot to probe.
                        val scrambled = key.hashCode() * -862048943
                        val hash = scrambled xor (scrambled shl 16)
                        val secondary = hash and 0x7F
                        val mask = other.mask
                        var offset = (hash ushr 7) and mask
                        var stride = 0

                        probe@ while (true) {
                            val otherControl = other.control
                            val group = offset shr 3
                            val shift = (offset and 7) shl 3
                            // Loads the eight control bytes from slot offset, splicing two words
                            // when unaligned: offset 13 gives group 1, shift 40, bytes 5–7 of word
                            // 1 then bytes 0–4 of word 2. At shift 0 the sign mask drops the
                            // second term, since shl 64 on a Long shifts by 0.
                            val control1 = (otherControl[group] ushr shift) or
                                    ((-shift.toLong() shr 63) and (otherControl[group + 1] shl (64 - shift)))
                            val cur = (secondary * 72340172838076673L) xor control1
                            // XOR zeroes bytes equal to the tag, and this step flags them by their
                            // high bit; false hits are rejected by the key comparison below.
                            var step = (cur - 72340172838076673L) and cur.inv() and -0x7f7f7f7f7f7f7f80L
                            while (true) {
                                val index: Int
                                if (step != 0L) {
                                    val mi = java.lang.Long.numberOfTrailingZeros(step) shr 3
                                    val idx = (offset + mi) and mask
                                    if (other.keys[idx] != key) {
                                        step = step and (step - 1)
                                        continue
                                    }
                                    index = idx
                                } else {
                                    // A byte with its high bit set and bit 1 clear ends the probe
                                    // as a miss; otherwise the window advances 8, then 16, then 24
                                    // slots, wrapped by mask.
                                    if ((control1 and (control1.inv() shl 6) and -0x7f7f7f7f7f7f7f80L) == 0L) {
                                        stride += 8
                                        offset = (offset + stride) and mask
                                        continue@probe
                                    }
                                    index = -1
                                }
                                if (index < 0) return false
                                break@probe
                            }
                        }
                    }
                    ctrl = ctrl shr 8
                }
                if (count != 8) return true
            }
            if (i == last) return true
            i++
        }
    }

    /**
     * Sums key hash codes over filled slots, so slot order does not matter; with fewer than two
     * control words the result is 0.
     */
    override fun hashCode(): Int {
        var sum = 0
        val keys = keys
        val control = control
        val last = control.lastIndex - 1
        if (last < 0) return 0

        var i = 0
        while (true) {
            var ctrl = control[i]
            val next = ctrl.inv() shl 7 and ctrl and -0x7f7f7f7f7f7f7f80L
            if (next != -0x7f7f7f7f7f7f7f80L) {
                val count = (8 - ((i - last).inv() ushr 31))
                for (j in 0 until count) {
                    if ((ctrl and 0xFFL) < 128L) {
                        sum += keys[(i shl 3) + j].hashCode()
                    }
                    ctrl = ctrl shr 8
                }
                if (count != 8) return sum
            }
            if (i == last) return sum
            i++
        }
    }

    /**
     * Joins filled keys in slot order, e.g. keys 3 and 9 in slots 2 and 5 give [3, 9]; with fewer
     * than two control words the output is [].
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("[")
        var first = 0
        val keys = keys
        val control = control
        val last = control.lastIndex - 1

        if (last >= 0) {
            var i = 0
            while (true) {
                var ctrl = control[i]
                val next = ctrl.inv() shl 7 and ctrl and -0x7f7f7f7f7f7f7f80L
                if (next != -0x7f7f7f7f7f7f7f80L) {
                    val count = (8 - ((i - last).inv() ushr 31))
                    for (j in 0 until count) {
                        if ((ctrl and 0xFFL) < 128L) {
                            val value = keys[(i shl 3) + j]
                            if (first == -1) {
                                sb.append("...")
                                return sb.toString()
                            } else {
                                if (first != 0) {
                                    sb.append(", ")
                                }
                                sb.append(value)
                            }
                            first++
                        }
                        ctrl = ctrl shr 8
                    }
                    if (count != 8) break
                }
                if (i == last) break
                i++
            }
        }
        sb.append("]")
        return sb.toString()
    }
}
