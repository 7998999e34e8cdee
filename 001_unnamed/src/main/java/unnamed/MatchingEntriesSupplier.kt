/*
 * Searches the composition's slot table for the first group whose object key, or one of whose
 * slots, is the given group object, either directly or inside a KeyWrapper, compared by identity.
 * From that group it builds a stack trace by walking up through its parents. An empty list is
 * returned when source info is not collected or nothing matches. Both readers are closed in
 * finally, and onStackTraceCollected runs once a trace is built.
 */
package unnamed

class MatchingEntriesSupplier(
    private val self: CompositionStackTraceContext,
    private val group: Any?
) : Function0<Any?> {

    override fun invoke(): Any? {
        val container = self.composition
        val slotTable = container.slotTable
        val empty = emptyList<Any?>()

        if (!container.collectsSourceInfo) {
            return empty
        }

        // Find the first group whose object key or one of whose slots holds the target value.
        var location: SlotLocation? = null
        val reader = slotTable.openReader()
        try {
            var index = 0
            // Groups are scanned in index order. A key match records slot null and stops; a slot
            // match breaks the outer loop through the search label.
            search@ while (index < slotTable.groupsSize) {
                if (reader.hasObjectKey(index)) {
                    val key = reader.groupObjectKey(index)
                    if (key === group || (key as? KeyWrapper)?.value === group) {
                        location = SlotLocation(index, null)
                        break
                    }
                }
                val groups = reader.groups
                val slotStart = SlotTableArrays.dataAnchor(index, groups)
                val next = index + 1
                // The slot count runs from this group's slotStart up to the value at next*5+4 in
                // the next group's record, or to slotsSize for the last group: slotStart 10 and a
                // value of 14 check slots 0 to 3.
                val slotCount =
                    (if (next < reader.groupsSize) groups[next * 5 + 4] else reader.slotsSize) - slotStart
                var slot = 0
                while (slot < slotCount) {
                    val value = reader.groupGet(index, slot)
                    if (value === group || (value as? KeyWrapper)?.value === group) {
                        location = SlotLocation(index, slot)
                        break@search
                    }
                    slot++
                }
                index++
            }
        } finally {
            reader.close()
        }

        if (location == null) {
            return empty
        }

        var current = location.group
        var data: Any? = location.slot
        val trace: Any?
        if (!container.collectsSourceInfo) {
            trace = empty
        } else {
            // Walk from the found group up through its parents.
            val traceReader = slotTable.openReader()
            try {
                val builder: StackTraceBuilder = ReaderStackTraceBuilder(traceReader)
                var parent = traceReader.parent(current)
                var anchor: Any? = traceReader.anchor(current)
                // Each step adds the current group's info together with data, and the parent's
                // data is the child's anchor. For a match in group 7 at slot 2 whose parent is 3,
                // and 3 has no parent, this adds (7, 2) and then (3, the anchor of 7).
                while (current >= 0) {
                    builder.add(traceReader.table.groupInfo(current), data)
                    if (parent >= 0) {
                        val parentAnchor = traceReader.anchor(parent)
                        val grandParent = traceReader.parent(parent)
                        data = anchor
                        anchor = parentAnchor
                        current = parent
                        parent = grandParent
                        continue
                    }
                    // With no parent left, current becomes negative and the loop ends.
                    current = parent
                    data = anchor
                }
                trace = builder.result
            } finally {
                traceReader.close()
            }
        }

        @Suppress("UNCHECKED_CAST")
        val collection = trace as Collection<Any?>
        container.onStackTraceCollected()
        // Adding to the empty list returns a new list holding the trace's elements.
        return empty + collection
    }
}
