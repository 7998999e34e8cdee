package unnamed

/**
 * Open-addressing hash map with [Int] keys. Every slot has one control byte, packed eight
 * to a [Long] in [controls]; a byte below 0x80 marks a full slot and holds the low seven
 * bits of the key's hash.
 */
abstract class IntKeyHashMap<V>() {

    companion object {
        /**
         * Hash a key for probing.
         *
         * Bits [7..] → used for initial slot selection (shift + mask).
         * Bits [0:6] → 7-bit fingerprint compared against the control bytes.
         */
        private fun hashKey(key: Int): Int {
            // For an Int key, hashCode() is the key itself. The xor with h shl 16 leaves the low
            // 16 bits unchanged, so the fingerprint is the low 7 bits of the product.
            val h = key.hashCode() * -862048943
            return h xor (h shl 16)
        }
    }

    /**
     * Slots are reduced with "and mask", so the slot count is mask + 1. It must be a power of two
     * for every slot to be reachable.
     */
    var mask = 0
    var size = 0

    /**
     * get reads controls[groupIndex + 1], so this array holds one Long past the group containing
     * the last slot.
     */
    lateinit var controls: LongArray
    lateinit var keys: IntArray
    lateinit var values: Array<V?>

    /**
     * Returns null both for an absent key and for a key stored with a null value; containsKey
     * tells them apart.
     */
    operator fun get(key: Int): V? {
        val hash = hashKey(key)
        val fp = hash and 0x7F // 7-bit fingerprint
        var slot = (hash ushr 7) and mask // first probed slot
        var step = 0

        while (true) {
            val groupIndex = slot shr 3          // index into controls LongArray (1 Long = 8 slots)
            // offset is 0..56. At offset 0, shl 64 would shift by 0 on the JVM and OR in the whole
            // next word. The mask -(offset) shr 63 is all ones only when offset > 0.
            val offset = (slot and 7) shl 3       // bit offset within the group word

            // Read the 8 control bytes starting at slot, spanning two adjacent controls Longs
            val group = (controls[groupIndex] ushr offset) or
                    ((controls[groupIndex + 1] shl (64 - offset)) and (-(offset.toLong()) shr 63))

            // High bit set in every byte equal to the fingerprint
            val diff = (fp.toLong() * 0x0101010101010101L) xor group
            // A borrow out of a matching byte can also flag the byte above it. The key comparison
            // below rejects such false hits. Bytes of 0x80 or more never match a 7-bit
            // fingerprint.
            var hits = diff.inv() and (diff - 0x0101010101010101L) and -0x7F7F7F7F7F7F7F80L
            while (hits != 0L) {
                // Example: the lowest hit at bit 23 gives byte index 2.
                val byteIdx = hits.countTrailingZeroBits() shr 3  // LSB byte index within group
                val realSlot = (slot + byteIdx) and mask
                // Fingerprint match → fall-through to key compare
                if (keys[realSlot] == key) return values[realSlot]
                // Clears only the lowest hit, so each candidate is checked once.
                hits = hits and (hits - 1L)
            }
            // An empty slot in the group ends the probe
            if ((group and (group.inv() shl 6) and -0x7F7F7F7F7F7F7F80L) != 0L) return null

            // Reached when the window has no match and no byte with bit 7 set and bit 1 clear.
            // Steps grow by 8 each round: from slot 5 the probe visits 13, 29, 53 (mod mask + 1).
            slot = (slot + (++step shl 3)) and mask
        }
    }

    /** Whether [key] occupies a slot, also when its value is null. */
    private fun containsKey(key: Int): Boolean {
        val hash = hashKey(key)
        val fp = hash and 0x7F
        var slot = (hash ushr 7) and mask
        var step = 0

        while (true) {
            val groupIndex = slot shr 3
            val offset = (slot and 7) shl 3
            val group = (controls[groupIndex] ushr offset) or
                    ((controls[groupIndex + 1] shl (64 - offset)) and (-(offset.toLong()) shr 63))

            val diff = (fp.toLong() * 0x0101010101010101L) xor group
            var hits = diff.inv() and (diff - 0x0101010101010101L) and -0x7F7F7F7F7F7F7F80L
            while (hits != 0L) {
                val realSlot = (slot + (hits.countTrailingZeroBits() shr 3)) and mask
                if (keys[realSlot] == key) return true
                hits = hits and (hits - 1L)
            }
            if ((group and (group.inv() shl 6) and -0x7F7F7F7F7F7F7F80L) != 0L) return false

            slot = (slot + (++step shl 3)) and mask
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is IntKeyHashMap<*>) {
            return false
        }
        // Only entries of this map are checked against other; the equal sizes make that enough.
        val otherU = other as IntKeyHashMap<V?>
        if (otherU.size != size) {
            return false
        }
        var g = 0
        val gMax = controls.size - 2
        while (g <= gMax) {
            var group = controls[g]
            // Skip groups in which no slot is full
            if (((group.inv() shl 7) and group and -0x7F7F7F7F7F7F7F80L) != -0x7F7F7F7F7F7F7F80L) {
                val count = 8 - (g - gMax).inv().ushr(31) // the last group is scanned for 7 slots

                for (groupG in 0 until count) {
                    if ((group and 0xffL) < 128L) {
                        val s = (g shl 3) + groupG
                        val ki = keys[s]
                        val ev = values[s]
                        if (ev == null) {
                            // A null value needs other to hold the key with null too; otherU[ki]
                            // alone cannot tell that from absence.
                            if (otherU[ki] != null || !otherU.containsKey(ki)) return false
                        } else if (ev != otherU[ki]) return false
                    }
                    // Only the low byte is tested, so the sign bits of shr never matter.
                    group = group shr 8
                }
                // A partial count marks the last group; nothing follows it.
                if (count != 8) return true
            }
            g++
        }
        return true
    }

    override fun hashCode(): Int {
        var h = 0
        var g = 0
        val gMax = controls.size - 2
        while (g <= gMax) {
            var group = controls[g]
            if (((group.inv() shl 7) and group and -0x7F7F7F7F7F7F7F80L) != -0x7F7F7F7F7F7F7F80L) {
                val count = 8 - (g - gMax).inv().ushr(31)

                for (groupG in 0 until count) {
                    if ((group and 0xffL) < 128L) {
                        val s = (g shl 3) + groupG
                        // A sum of per-entry hashes, so maps with the same entries in different
                        // slots hash equally. A null value contributes 0.
                        h += keys[s].hashCode() xor values[s].hashCode()
                    }
                    group = group shr 8
                }
                if (count != 8) return h
            }
            g++
        }
        return h
    }

    override fun toString(): String {
        if (size == 0) return "{}"
        val sb = StringBuilder("{")
        var written = 0
        var g = 0
        val gMax = controls.size - 2
        while (g <= gMax) {
            var group = controls[g]
            if (((group.inv() shl 7) and group and -0x7F7F7F7F7F7F7F80L) != -0x7F7F7F7F7F7F7F80L) {
                val count = 8 - (g - gMax).inv().ushr(31)

                for (groupG in 0 until count) {
                    if ((group and 0xffL) < 128L) {
                        val s = (g shl 3) + groupG
                        val k = keys[s]
                        val v = values[s]
                        // A map holding itself prints "(this)" instead of recursing without end.
                        sb.append(k).append('=').append(if (v === this) "(this)" else v)
                        written++
                        if (written < size) sb.append(", ")
                    }
                    group = group shr 8
                }
                if (count != 8) break
            }
            g++
        }
        sb.append('}')
        return sb.toString()
    }

}
