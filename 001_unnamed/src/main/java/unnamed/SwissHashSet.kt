/*
 * Keeps keys and int values in slot-indexed arrays, with one metadata byte per slot packed eight
 * to a Long. findOrInsert splits a key's hash into a start slot (high bits) and a 7-bit tag (low
 * bits), scans eight tags per step, and compares keys only where the tags match. On a miss it
 * claims the first empty or deleted slot. When the growth budget is used up, it either compacts
 * deleted slots in place or grows through allocateMetadata and reinserts every full slot. erase
 * leaves a DELETED mark so later probes keep walking past the slot, and growthLeft must stay in
 * step with the inherited i_size and the metadata.
 */
package unnamed

private const val BYTE_MSBIT_MASK = -0x7f7f7f7f7f7f7f80L // 0x8080808080808080
private const val BYTE_LSBIT_MASK = 0x0101010101010101L
private const val EMPTY = 0x80L
private const val DELETED = 0xFEL

/**
 * An open-addressing hash map from object keys to int values. Every slot has a metadata byte that
 * holds either the low 7 bits of the key's hash or an empty/deleted marker, so a probe can test
 * eight slots at once.
 */
class SwissHashSet<K>(initialCapacity: Int = 6) : ObjectToIntMap<K>() {

    /**
     * Counts the EMPTY slots that may still be claimed before findOrInsert must compact or grow.
     * Reusing a DELETED slot does not lower it, and erase does not raise it.
     */
    @JvmField
    var growthLeft = 0

    init {
        // The fields get the shared empty arrays before allocateMetadata replaces them. A negative
        // capacity goes to throwIllegalArgumentException before sizeFor is applied.
        keys = EMPTY_KEYS
        values = EMPTY_VALUES
        metadata = EMPTY_METADATA
        if (initialCapacity < 0) {
            throwIllegalArgumentException("Capacity must be a positive value.")
        }
        allocateMetadata(sizeFor(initialCapacity))
    }

    /** Returns the first empty or deleted slot on the probe sequence of [hash]. */
    fun findFirstNonFullSlotFor(hash: Int): Int {
        val probeMask = mask
        var probeIndex = hash and probeMask
        var probeOffset = 0
        while (true) {
            val groups = metadata
            val probeGroup = probeIndex shr 3
            // The mask term keeps the next group out when probeShift is 0, because shl 64 on a
            // Long shifts by 0 (-0 shr 63 is 0). When probeShift is 24 the term is all ones, and
            // the next group's low 3 bytes fill the top of the word.
            val probeShift = (probeIndex and 7) shl 3
            // The eight metadata bytes starting at probeIndex.
            val word = ((groups[probeGroup + 1] shl (64 - probeShift)) and (-probeShift.toLong() shr 63)) or
                (groups[probeGroup] ushr probeShift)
            // A byte matches when its top bit is set and its lowest bit is clear. EMPTY (0x80) and
            // DELETED (0xFE) qualify, while full tags (0x00-0x7f) and the 0xFF sentinel do not.
            val emptyMatches = word and (word.inv() shl 7) and BYTE_MSBIT_MASK
            if (emptyMatches != 0L) {
                // countTrailingZeroBits shr 3 turns the lowest match into a byte offset. For
                // example, a match in byte 2 has 23 trailing zeros, which gives offset 2.
                return (probeIndex + (emptyMatches.countTrailingZeroBits() shr 3)) and probeMask
            }
            // The steps grow by 8 each round (8, 16, 24, and so on), so the groups visited start
            // at triangular offsets from the first probe.
            probeOffset += 8
            probeIndex = (probeIndex + probeOffset) and probeMask
        }
    }

    /**
     * Returns the slot of [key] if it is present. Otherwise claims a slot for it, growing or
     * cleaning the table when needed, and returns the inverted slot index.
     */
    fun findOrInsert(key: K?): Int {
        val hash = key.hashCode() * -862048943
        val spread = hash xor (hash shl 16)
        // For example, a spread of 0x12345678 gives h2 0x78 as the stored tag and h1 0x2468AC;
        // with mask 15 the probe starts at slot 12.
        val h1 = spread ushr 7
        val h2 = spread and 0x7f
        val probeMask = mask
        var probeIndex = h1 and probeMask
        var probeOffset = 0
        while (true) {
            val groups = metadata
            val probeGroup = probeIndex shr 3
            val probeShift = (probeIndex and 7) shl 3
            val word = ((groups[probeGroup + 1] shl (64 - probeShift)) and (-probeShift.toLong() shr 63)) or
                (groups[probeGroup] ushr probeShift)
            val h2Long = h2.toLong()
            // XOR with the tag copied into every byte turns exactly the bytes equal to the tag
            // into zero.
            val diff = word xor (h2Long * BYTE_LSBIT_MASK)
            // Bytes of the group that hold the same 7 hash bits as the key.
            var matches = diff.inv() and (diff - BYTE_LSBIT_MASK) and BYTE_MSBIT_MASK
            while (matches != 0L) {
                val keyIndex = (probeIndex + (matches.countTrailingZeroBits() shr 3)) and probeMask
                if (keys[keyIndex] == key) return keyIndex
                // Clearing the lowest set bit moves on to the next candidate, so a tag hit whose
                // key differs is passed over.
                matches = matches and (matches - 1L)
            }

            // The group has an empty slot, so the key is not in the table.
            if (((word.inv() shl 6) and word and BYTE_MSBIT_MASK) != 0L) {
                // EMPTY is the only byte with the top bit set and the next bit clear, so DELETED
                // and the sentinel never end the search. The slot claimed is the first EMPTY or
                // DELETED one on the probe path and may lie in an earlier group.
                var slot = findFirstNonFullSlotFor(h1)
                // With no growth left, a DELETED slot can still be reused because that does not
                // add a used slot. Only an EMPTY slot forces the compaction or growth below.
                if (growthLeft == 0 && ((metadata[slot shr 3] shr ((slot and 7) shl 3)) and 0xFFL) != DELETED) {
                    val capacity = mask
                    // For example, with capacity 15 the limit is 375. A size of 11 (352) compacts
                    // in place, while a size of 12 (384) grows.
                    if (capacity > 8 && (i_size * 32L).toULong() <= (capacity * 25L).toULong()) {
                        // Enough deleted slots: clean them up in place.
                        val table = metadata
                        val tableKeys = keys
                        val tableValues = values
                        val groupCount = (capacity + 7) shr 3
                        // Full slots become deleted, empty and deleted slots become empty.
                        for (i in 0 until groupCount) {
                            // Keeping only each byte's top bit separates full slots (0) from empty
                            // or deleted ones (1) before the rewrite.
                            val maskedGroup = table[i] and BYTE_MSBIT_MASK
                            table[i] = -0x101010101010102L and (maskedGroup.inv() + (maskedGroup ushr 7))
                        }
                        val lastIndex = table.lastIndex
                        table[lastIndex - 1] = (table[lastIndex - 1] and 0x00FFFFFFFFFFFFFFL) or -0x100000000000000L
                        // Re-copies the first group into the final word after the rewrite above
                        // changed it.
                        table[lastIndex] = table[0]
                        var i = 0
                        // Each slot is visited once, except that a swap steps i back so the entry
                        // moved into slot i gets placed too.
                        while (i != capacity) {
                            val groupIndex = i shr 3
                            val shift = (i and 7) shl 3
                            val tag = (table[groupIndex] shr shift) and 0xFFL
                            // Only slots left DELETED by the rewrite still need placing, since
                            // those held live entries; EMPTY slots and slots already marked full
                            // again are skipped.
                            if (tag == EMPTY || tag != DELETED) {
                                i++
                                continue
                            }
                            val entryKey = tableKeys[i]
                            val entryHash = entryKey.hashCode() * -862048943
                            val entrySpread = entryHash xor (entryHash shl 16)
                            val entryH1 = entrySpread ushr 7
                            val target = findFirstNonFullSlotFor(entryH1)
                            val probeStart = entryH1 and capacity
                            // Distances from the probe start, masked and divided by 8, give the
                            // probe group. For example, with start 12, capacity 15, i 14 and
                            // target 13, both distances fall in group 0, so the entry stays.
                            if (((target - probeStart) and capacity) / 8 == ((i - probeStart) and capacity) / 8) {
                                // Already in the right group: mark it full again.
                                table[groupIndex] = ((entrySpread and 0x7f).toLong() shl shift) or
                                    (table[groupIndex] and (0xFFL shl shift).inv())
                                table[table.size - 1] = (table[0] and 0x00FFFFFFFFFFFFFFL) or Long.MIN_VALUE
                                i++
                                continue
                            }
                            val targetGroup = target shr 3
                            val targetWord = table[targetGroup]
                            val targetShift = (target and 7) shl 3
                            // An EMPTY target takes the entry, and slot i becomes EMPTY.
                            if (((targetWord shr targetShift) and 0xFFL) == EMPTY) {
                                table[targetGroup] = ((0xFFL shl targetShift).inv() and targetWord) or
                                    ((entrySpread and 0x7f).toLong() shl targetShift)
                                table[groupIndex] = (table[groupIndex] and (0xFFL shl shift).inv()) or (EMPTY shl shift)
                                tableKeys[target] = tableKeys[i]
                                tableKeys[i] = null
                                tableValues[target] = tableValues[i]
                                tableValues[i] = 0
                            } else {
                                // Swap with the entry at the target and look at slot i again.
                                table[targetGroup] = ((entrySpread and 0x7f).toLong() shl targetShift) or
                                    ((0xFFL shl targetShift).inv() and targetWord)
                                // Otherwise the target is DELETED and holds an entry not yet
                                // placed, so the two entries trade places.
                                val swappedKey = tableKeys[target]
                                tableKeys[target] = tableKeys[i]
                                tableKeys[i] = swappedKey
                                val swappedValue = tableValues[target]
                                tableValues[target] = tableValues[i]
                                tableValues[i] = swappedValue
                                i--
                            }
                            table[table.size - 1] = (table[0] and 0x00FFFFFFFFFFFFFFL) or Long.MIN_VALUE
                            i++
                        }
                        // Compaction turns former DELETED slots back into EMPTY ones, so the
                        // budget is recomputed from the live count instead of staying at 0.
                        growthLeft = maxLoad(mask) - i_size
                    } else {
                        // Grow the table and move every full slot over.
                        val newCapacity = nextCapacity(mask)
                        val oldMetadata = metadata
                        val oldKeys = keys
                        val oldValues = values
                        val oldCapacity = mask
                        // allocateMetadata replaces the arrays and the mask, so the old ones are
                        // held in locals first.
                        allocateMetadata(newCapacity)
                        val newMetadata = metadata
                        val newKeys = keys
                        val newValues = values
                        val newMask = mask
                        for (i in 0 until oldCapacity) {
                            // Full slots hold a tag below EMPTY, while EMPTY, DELETED and the
                            // sentinel are 0x80 or above. Deleted entries are therefore not
                            // carried over.
                            if (((oldMetadata[i shr 3] shr ((i and 7) shl 3)) and 0xFFL) < EMPTY) {
                                val entryKey = oldKeys[i]
                                val entryHash = entryKey.hashCode() * -862048943
                                val entrySpread = entryHash xor (entryHash shl 16)
                                // The lookup reads the new metadata and mask; no key comparison is
                                // needed because the reinserted keys are already distinct.
                                val target = findFirstNonFullSlotFor(entrySpread ushr 7)
                                val groupIndex = target shr 3
                                val shift = (target and 7) shl 3
                                val updated = (newMetadata[groupIndex] and (0xFFL shl shift).inv()) or
                                    ((entrySpread and 0x7f).toLong() shl shift)
                                newMetadata[groupIndex] = updated
                                newMetadata[(((target - 7) and newMask) + (newMask and 7)) shr 3] = updated
                                newKeys[target] = entryKey
                                newValues[target] = oldValues[i]
                            }
                        }
                    }
                    // The earlier slot index belongs to the old layout, so it is looked up again
                    // in the rebuilt table.
                    slot = findFirstNonFullSlotFor(h1)
                }
                // Only the count and the metadata change here; keys[slot] and values[slot] are
                // left for the caller to fill.
                i_size++
                val growth = growthLeft
                val table = metadata
                val groupIndex = slot shr 3
                val group = table[groupIndex]
                val shift = (slot and 7) shl 3
                // Only claiming an EMPTY slot uses up growth; taking over a DELETED slot keeps the
                // budget as it is.
                growthLeft = growth - (if (((group shr shift) and 0xFFL) == EMPTY) 1 else 0)
                val capacity = mask
                val updated = (group and (0xFFL shl shift).inv()) or (h2Long shl shift)
                table[groupIndex] = updated
                // The first group is mirrored after the end of the table.
                table[(((slot - 7) and capacity) + (capacity and 7)) shr 3] = updated
                // For example, slot 5 returns -6. Because slot 0 gives -1, every insert returns a
                // negative value and inv() recovers the slot.
                return slot.inv()
            }

            probeOffset += 8
            probeIndex = (probeIndex + probeOffset) and probeMask
        }
    }

    /** Allocates storage for [capacity] slots with every slot empty. */
    fun allocateMetadata(capacity: Int) {
        val newCapacity = if (capacity > 0) {
            // Any positive request becomes at least 7 slots, and 0 keeps the shared empty metadata
            // with no slots.
            maxOf(7, normalizeCapacity(capacity))
        } else {
            0
        }
        // The mask doubles as the slot count and as the AND mask that wraps every probe index.
        mask = newCapacity
        val newMetadata: LongArray
        if (newCapacity == 0) {
            newMetadata = EMPTY_METADATA
        } else {
            // There is room for the slots, one sentinel byte and one more group of bytes. For
            // example, 7 slots take 2 longs (16 bytes) and 15 slots take 3 longs (24 bytes).
            newMetadata = LongArray(((newCapacity + 15) and 7.inv()) shr 3)
            fillEmpty(newMetadata)
        }
        metadata = newMetadata
        // Add the sentinel byte after the last slot.
        val sentinelGroup = newCapacity shr 3
        // The sentinel sits at byte index newCapacity. For example, capacity 7 puts it in the top
        // byte of word 0, and capacity 15 in the top byte of word 1.
        val sentinelMask = 0xFFL shl ((newCapacity and 7) shl 3)
        newMetadata[sentinelGroup] = (newMetadata[sentinelGroup] and sentinelMask.inv()) or sentinelMask
        // The budget comes from the new mask and the current i_size, so after growth it counts the
        // entries being carried over.
        growthLeft = maxLoad(mask) - i_size
        keys = arrayOfNulls(newCapacity)
        values = IntArray(newCapacity)
    }

    /** Marks the slot at [index] as deleted and drops its key. */
    fun erase(index: Int) {
        // The slot becomes DELETED rather than EMPTY so lookups that passed through it keep
        // probing, since they stop only at EMPTY. growthLeft is not given back, and values[index]
        // keeps its old int.
        i_size--
        val table = metadata
        val capacity = mask
        val groupIndex = index shr 3
        val shift = (index and 7) shl 3
        val updated = (table[groupIndex] and (0xFFL shl shift).inv()) or (DELETED shl shift)
        table[groupIndex] = updated
        // Keep the mirrored copy of the first group in sync.
        table[(((index - 7) and capacity) + (capacity and 7)) shr 3] = updated
        keys[index] = null
    }
}
