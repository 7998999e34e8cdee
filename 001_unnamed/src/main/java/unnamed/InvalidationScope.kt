/*
 * Holds a movable content block with its parameter, composition, slot store, anchor and locals,
 * plus a list of pending invalidations. collectInvalidations moves every pending invalidation
 * whose scope anchor falls inside this anchor's group out of the composition's invalidation map.
 * It places them in front of the ones already held. It needs invalidations to hold a Collection
 * and composition to be a CompositionState, since both are cast without checks.
 */
package unnamed

/**
 * Represents an invalidation scope anchored at a composition group.
 */
class InvalidationScope internal constructor(
    val content: MovableBlock<Any?>,
    val parameter: Any?,
    val composition: CompositionHandle?,
    val slotTable: SlotStore,
    val anchor: SlotAnchor,
    invalidations: List<Any?>,
    val locals: LocalValueMap,
    nestedReferences: ArrayList<InvalidationScope>?
) {
    /**
     * Typed Any? but read back as a Collection; after collectInvalidations it holds the newly
     * taken entries followed by the earlier ones.
     */
    var invalidations: Any? = invalidations
    val nestedReferences: List<InvalidationScope>? = nestedReferences

    /**
     * Collect all the invalidations that are in group.
     */
    fun collectInvalidations() {
        val previous = invalidations as Collection<*>
        val composition = composition as CompositionState
        val collected: Iterable<Any?>
        // With an empty map nothing is taken, and the held entries are only copied into a new
        // list.
        if (composition.invalidations.size > 0) {
            val list = ArrayList<Any?>()
            collected = list
            val slots = composition.slotTable
            val scopeMap = composition.invalidations
            val metadata = scopeMap.metadata
            val lastIndex = metadata.size - 2
            // Walks the map's metadata words, eight slot bytes per word, and treats a byte below
            // 0x80 as a live entry at index word times 8 plus byte; for example, word 2, byte 3 is
            // entry 19.
            groups@ for (i in 0..lastIndex) {
                var slot = metadata[i]
                if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                    // Gives 8 for every word but the last and 7 for the last, since i minus
                    // lastIndex is negative before it and 0 at it; the break below then ends the
                    // walk after that word.
                    val bitCount = 8 - ((i - lastIndex).inv() ushr 31)
                    for (j in 0 until bitCount) {
                        if ((slot and 0xFFL) < 0x80L) {
                            val index = (i shl 3) + j
                            val key = scopeMap.keys[index]!!
                            val value = scopeMap.values[index]
                            val removeEntry: Boolean
                            // A key may map either to a set of instances or to a single one; each
                            // set member is tested on its own.
                            if (value is ScopeEntrySet) {
                                val elements = value.elements
                                val setMetadata = value.metadata
                                val setLastIndex = setMetadata.size - 2
                                setGroups@ for (k in 0..setLastIndex) {
                                    var setSlot = setMetadata[k]
                                    if (((setSlot.inv() shl 7) and setSlot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                        val setBitCount = 8 - ((k - setLastIndex).inv() ushr 31)
                                        for (m in 0 until setBitCount) {
                                            if ((setSlot and 0xFFL) < 0x80L) {
                                                val elementIndex = (k shl 3) + m
                                                val instance = elements[elementIndex]
                                                val scope = key as RecomposeScopeState
                                                val scopeAnchor = scope.anchor
                                                if (scopeAnchor != null) {
                                                    // The scope belongs to this group when its anchor lies inside the group's range.
                                                    val start = anchor.location
                                                    // The group spans from its anchor location over
                                                    // groupSize slots; for example, start 10 and size 5
                                                    // take scope locations 10 to 14, not 15.
                                                    val end = SlotGroups.groupSize(start, slots.groups) + start
                                                    val location = scopeAnchor.location
                                                    if (start <= location && location < end) {
                                                        list.add(ScopeInvalidation(scope, instance))
                                                        // Each matched instance is removed from the set, and
                                                        // the whole key is dropped below once the set is
                                                        // empty.
                                                        value.removeElementAt(elementIndex)
                                                    }
                                                }
                                            }
                                            setSlot = setSlot shr 8
                                        }
                                        if (setBitCount != 8) break@setGroups
                                    }
                                }
                                removeEntry = value.isEmpty()
                            } else {
                                val instance = value as Any
                                val scope = key as RecomposeScopeState
                                val scopeAnchor = scope.anchor
                                // A single instance removes its whole key on a match; scopes
                                // without an anchor are never taken and stay in the map.
                                removeEntry = if (scopeAnchor != null) {
                                    val start = anchor.location
                                    val end = SlotGroups.groupSize(start, slots.groups) + start
                                    val location = scopeAnchor.location
                                    if (start <= location && location < end) {
                                        list.add(ScopeInvalidation(scope, instance))
                                        true
                                    } else {
                                        false
                                    }
                                } else {
                                    false
                                }
                            }
                            if (removeEntry) {
                                scopeMap.removeValueAt(index)
                            }
                        }
                        slot = slot shr 8
                    }
                    if (bitCount != 8) break@groups
                }
            }
        } else {
            collected = emptyList()
        }
        invalidations = collected + previous
    }
}
