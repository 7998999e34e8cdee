/*
 * Stores Int keys and values by open addressing: each slot has a control byte, eight packed per
 * Long in controls, beside parallel keys and values arrays. put hashes a key to a start slot and a
 * 7-bit tag, scans eight control bytes at a time for the tag, and otherwise claims the first empty
 * or deleted slot from findEmptySlot. When growthLeft runs out, put either copies everything into
 * a larger table from initCapacity or rehashes in place. controls ends with a sentinel byte and a
 * mirror of the first slots, so group reads never run past the end.
 */
package unnamed

/**
 * Swiss Table open-addressing hashmap specialized for Int keys.
 */
class SwissHashMap<V : Any> : IntKeyHashMap<V>() {
    /**
     * Inserts left before put must resize or rehash: growthLimit(mask) minus size, not lowered
     * when an insert reuses a deleted slot.
     */
    var growthLeft = 0

    init {
        this.controls = SwissTableSizes.EMPTY_CONTROLS
        this.keys = EmptyGroupArrays.EMPTY_KEYS
        this.values = EmptyObjectArrays.EMPTY_VALUES
        initCapacity(SwissTableSizes.tableSizeFor(6))
    }

    /**
     * Returns the first empty or deleted slot on the probe sequence of [hash1].
     */
    fun findEmptySlot(hash1: Int): Int {
        val mask = this.mask
        // Start at hash1 and mask, then jump 8, 16, 24 and so on slots further each round, as put
        // does.
        var index = hash1 and mask
        var step = 0
        while (true) {
            val c = this.controls
            val offset = index shr 3
            val shift = (index and 7) shl 3
            // Reads eight control bytes from index, possibly across two Longs; (-shift shr 63) is
            // zero when shift is 0 and drops the second Long, since shl 64 on a Long shifts by 0.
            val group = ((c[offset + 1] shl (64 - shift)) and (-shift.toLong() shr 63)) or (c[offset] ushr shift)
            // Flags bytes with top bit set and lowest bit clear: 128 (empty) and 254 (deleted),
            // not the 255 sentinel or tags below 128.
            val matchByte = group and (group.inv() shl 7) and -9187201950435737472L
            // Trailing zeros divided by 8 give the byte within the group: a flag at bit 23 means
            // index + 2, wrapped by mask.
            if (matchByte != 0L) return (index + (matchByte.countTrailingZeroBits() shr 3)) and mask
            step += 8
            index = (index + step) and mask
        }
    }

    fun initCapacity(capacity: Int) {
        val groupCount = if (capacity > 0) maxOf(7, SwissTableSizes.nextCapacity(capacity)) else 0
        this.mask = groupCount
        val newControls: LongArray
        if (groupCount == 0) {
            newControls = SwissTableSizes.EMPTY_CONTROLS
        } else {
            // Bytes for every slot, the sentinel and seven mirrored bytes, rounded up to whole
            // Longs: 7 slots give 16 bytes, 2 Longs; 15 slots give 3 Longs.
            newControls = LongArray(((groupCount + 15) and 7.inv()) shr 3)
            newControls.fillLongsUnset()
        }
        this.controls = newControls
        // Mark the sentinel slot right after the last real slot
        val sentinelIndex = groupCount shr 3
        val sentinel = 255L shl ((groupCount and 7) shl 3)
        newControls[sentinelIndex] = (newControls[sentinelIndex] and sentinel.inv()) or sentinel
        this.growthLeft = SwissTableSizes.growthLimit(this.mask) - size
        this.keys = IntArray(groupCount)
        this.values = arrayOfNulls(groupCount)
    }

    /**
     * Inserts or updates the value associated with [key].
     */
    fun put(key: Int, value: V) {
        // Scrambles the key: bits above the low 7 choose the start slot and the low 7 bits are the
        // tag, so full slots hold bytes 0 to 127. Key 0 gives slot 0, tag 0.
        val hash = key.hashCode() * -862048943
        val hashShifted = hash xor (hash shl 16)
        val hashed = hashShifted ushr 7
        val controlHash = hashShifted and 0x7F
        val mask = this.mask
        var index = hashed and mask
        var probeOffset = 0
        while (true) {
            val r = this.controls
            val byteOffset = index shr 3
            val bitOffset = (index and 7) shl 3
            val group = ((-bitOffset.toLong() shr 63) and (r[byteOffset + 1] shl (64 - bitOffset))) or
                    (r[byteOffset] ushr bitOffset)
            val h2 = controlHash.toLong()
            val m = group xor (h2 * 72340172838076673L)
            // Tag-equal bytes become zero after the xor and this step flags them; flags are only
            // candidates, confirmed by the key check.
            var matchByte = (m - 72340172838076673L) and m.inv() and -9187201950435737472L
            while (true) {
                var idx: Int
                if (matchByte != 0L) {
                    idx = ((matchByte.countTrailingZeroBits() shr 3) + index) and mask
                    if (this.keys[idx] != key) {
                        matchByte = matchByte and (matchByte - 1L)
                        continue
                    }
                } else {
                    // No empty slot in this group: keep probing
                    if ((group and (group.inv() shl 6) and -9187201950435737472L) == 0L) {
                        probeOffset += 8
                        index = (index + probeOffset) and mask
                        break
                    }
                    // An empty slot in the group means the key is absent; the insert slot is
                    // sought again from the probe start, since an earlier group may hold a deleted
                    // slot.
                    idx = findEmptySlot(hashed)
                    // Resize or rehash only when growthLeft is 0 and the chosen slot is not
                    // deleted (254), since reusing one costs no growth.
                    if (this.growthLeft == 0 &&
                        ((this.controls[idx shr 3] shr ((idx and 7) shl 3)) and 255L) != 254L
                    ) {
                        val currentMask = this.mask
                        // Grows when mask is at most 8 or size exceeds 25/32 of mask, else
                        // rehashes in place to clear deleted markers; xor with Long.MIN_VALUE
                        // makes the compare unsigned. Mask 127: size 100 gives 3200 > 3175, grow;
                        // size 90, rehash.
                        if (currentMask <= 8 ||
                            (size * 32L xor Long.MIN_VALUE) > (currentMask * 25L xor Long.MIN_VALUE)
                        ) {
                            val newCapacity = SwissTableSizes.doubledCapacity(this.mask)
                            val oldControls = this.controls
                            val oldKeys = this.keys
                            val oldValues = this.values
                            val oldMask = this.mask
                            initCapacity(newCapacity)
                            val newControls = this.controls
                            val newKeys = this.keys
                            val newValues = this.values
                            val newMask = this.mask
                            for (oldSlot in 0 until oldMask) {
                                if (((oldControls[oldSlot shr 3] shr ((oldSlot and 7) shl 3)) and 255L) < 128L) {
                                    val k = oldKeys[oldSlot]
                                    val rawHash = k.hashCode() * -862048943
                                    val hShifted = rawHash xor (rawHash shl 16)
                                    // Old keys are distinct, so each goes to the first free slot
                                    // with no key comparison.
                                    val fishedHash = findEmptySlot(hShifted ushr 7)
                                    val fishedHashOffset = fishedHash shr 3
                                    val fishedHashShift = (fishedHash and 7) shl 3
                                    val entry = (newControls[fishedHashOffset] and (255L shl fishedHashShift).inv()) or
                                            ((hShifted and 0x7F).toLong() shl fishedHashShift)
                                    newControls[fishedHashOffset] = entry
                                    // Also writes the Long at the slot's mirror position, keeping
                                    // the copy of the first slots after the sentinel in step.
                                    newControls[(((fishedHash - 7) and newMask) + (newMask and 7)) shr 3] = entry
                                    newKeys[fishedHash] = k
                                    newValues[fishedHash] = oldValues[oldSlot]
                                }
                            }
                        } else {
                            // Rehash in place, dropping deleted markers
                            val arr = this.controls
                            val oldMask = this.mask
                            val oldKeys = this.keys
                            val oldValues = this.values
                            val groupLongs = (oldMask + 7) shr 3
                            for (i in 0 until groupLongs) {
                                val highBits = arr[i] and -9187201950435737472L
                                // Per byte, tags (top bit clear) become 254 and all others 128:
                                // deleted markers turn empty and every entry still to place reads
                                // 254.
                                arr[i] = -72340172838076674L and (highBits.inv() + (highBits ushr 7))
                            }
                            val lastIndex = arr.lastIndex
                            // Restores the sentinel to 255, which the conversion set to 128.
                            arr[lastIndex - 1] = (arr[lastIndex - 1] and 72057594037927935L) or -72057594037927936L
                            arr[lastIndex] = arr[0]
                            var targetIdx = 0
                            while (targetIdx != oldMask) {
                                val targetOffset = targetIdx shr 3
                                val targetShift = (targetIdx and 7) shl 3
                                val controlByte = (arr[targetOffset] shr targetShift) and 255L
                                // Only bytes still 254, entries not yet placed, are handled.
                                if (controlByte == 128L || controlByte != 254L) {
                                    targetIdx++
                                    continue
                                }
                                val fudgedHash = oldKeys[targetIdx].hashCode() * -862048943
                                val hShifted = fudgedHash xor (fudgedHash shl 16)
                                val h1 = hShifted ushr 7
                                val fh1 = findEmptySlot(h1)
                                val probeStart = h1 and oldMask
                                // Compares probe groups counted from the key's start slot: with
                                // start 10, free slot 12 and current slot 15 both fall in group 0,
                                // so the entry stays and only regains its tag.
                                val sameGroup = ((fh1 - probeStart) and oldMask) / 8 ==
                                        ((targetIdx - probeStart) and oldMask) / 8
                                if (sameGroup) {
                                    arr[targetOffset] = ((255L shl targetShift).inv() and arr[targetOffset]) or
                                            ((hShifted and 0x7F).toLong() shl targetShift)
                                    arr[arr.size - 1] = (arr[0] and 72057594037927935L) or Long.MIN_VALUE
                                } else {
                                    val candidateOffset = fh1 shr 3
                                    val candidate = arr[candidateOffset]
                                    val cShift = (fh1 and 7) shl 3
                                    if (((candidate shr cShift) and 255L) == 128L) {
                                        arr[candidateOffset] = (candidate and (255L shl cShift).inv()) or
                                                ((hShifted and 0x7F).toLong() shl cShift)
                                        arr[targetOffset] = (arr[targetOffset] and (255L shl targetShift).inv()) or
                                                (128L shl targetShift)
                                        oldKeys[fh1] = oldKeys[targetIdx]
                                        oldKeys[targetIdx] = 0
                                        oldValues[fh1] = oldValues[targetIdx]
                                        oldValues[targetIdx] = null
                                    } else {
                                        // The target holds an unplaced entry: swap the two, tag
                                        // the target, and step back so the entry now at targetIdx
                                        // is handled next.
                                        arr[candidateOffset] = ((hShifted and 0x7F).toLong() shl cShift) or
                                                (candidate and (255L shl cShift).inv())
                                        val nextKey = oldKeys[fh1]
                                        oldKeys[fh1] = oldKeys[targetIdx]
                                        oldKeys[targetIdx] = nextKey
                                        val nextValue = oldValues[fh1]
                                        oldValues[fh1] = oldValues[targetIdx]
                                        oldValues[targetIdx] = nextValue
                                        targetIdx--
                                    }
                                    arr[arr.size - 1] = (arr[0] and 72057594037927935L) or Long.MIN_VALUE
                                }
                                targetIdx++
                            }
                            this.growthLeft = SwissTableSizes.growthLimit(this.mask) - size
                        }
                        idx = findEmptySlot(hashed)
                    }
                    // Reached only for a new key; updating an existing key skips to the writes
                    // below.
                    this.size++
                    val growth = this.growthLeft
                    val ctrls = this.controls
                    val ctrlIndex = idx shr 3
                    val current = ctrls[ctrlIndex]
                    val ctrlShift = (idx and 7) shl 3
                    // Growth is spent only when the slot taken was empty (128), not deleted.
                    this.growthLeft = growth - if (((current shr ctrlShift) and 255L) == 128L) 1 else 0
                    val newMask = this.mask
                    val entry = (current and (255L shl ctrlShift).inv()) or (h2 shl ctrlShift)
                    ctrls[ctrlIndex] = entry
                    ctrls[(((idx - 7) and newMask) + (newMask and 7)) shr 3] = entry
                }
                this.keys[idx] = key
                this.values[idx] = value
                return
            }
        }
    }
}
