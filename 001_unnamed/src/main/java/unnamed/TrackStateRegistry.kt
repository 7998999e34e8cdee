/*
 * Keeps a tree of TrackEntry nodes under the root trackEntries and runs pointer batches through
 * it. Each TrackEntry is itself a TrackEntryIndex, so updateEntries descends by reassigning
 * currentNode. applyChanges lets the root apply a batch, runs main and then final passes over the
 * top-level entries, and removes the batch.
 */
package unnamed

/**
 * 记录各节点的命中路径，并沿路径分发事件。
 */
internal class TrackStateRegistry(private val trackSource: DensityScope) {
    private val trackEntries = TrackEntryIndex()

    /**
     * 按给定的节点列表逐层复用或新建 entry，并记录 [timeMs]。
     */
    fun updateEntries(timeMs: Long, newNodes: List<UiModifier.Node>) {
        var currentNode: TrackEntryIndex = trackEntries
        var shouldMatch = true

        val newChildrenCount = newNodes.size
        for (index in 0 until newChildrenCount) {
            val newNode = newNodes[index]
            if (shouldMatch) {
                // 在当前层查找同一节点对应的 entry
                val children = currentNode.list
                var existingNode: TrackEntry? = null
                for (i in 0 until children.size) {
                    val child = children.content[i] as TrackEntry
                    if (child.modifierNode == newNode) {
                        existingNode = child
                        break
                    }
                }

                // 找到一个可复用的节点
                if (existingNode != null) {
                    existingNode.isHit = true
                    existingNode.timeline.record(timeMs)
                    currentNode = existingNode
                    continue
                }
                // Once a level has no matching entry, matching stops for good, and each remaining
                // node gets a new entry chained under the previous one. For example, with an
                // existing A→B and nodes [A, C, D], A is reused, C is added under A, and D is
                // added under C without searching.
                shouldMatch = false
            }

            val newEntry = TrackEntry(newNode)
            newEntry.timeline.record(timeMs)

            currentNode.list.add(newEntry)
            currentNode = newEntry
        }
    }

    /**
     * 应用变更并向所有子 entry 分发；任一分发生效时返回 true。
     */
    fun applyChanges(
        entry: PointerEventBatch,
        isMainPointer: Boolean
    ): Boolean {
        // If the root reports no effect, neither pass runs and the batch is not removed from the
        // root.
        if (!trackEntries.applyChanges(entry.changes, trackSource, entry, isMainPointer)) {
            return false
        }
        val children = trackEntries.list
        // 每个子 entry 都要分发，不短路
        var mainDispatched = false
        for (i in 0 until children.size) {
            mainDispatched = (children.content[i] as TrackEntry).dispatchMainPass(entry, isMainPointer) || mainDispatched
        }
        var finalDispatched = false
        for (i in 0 until children.size) {
            finalDispatched = (children.content[i] as TrackEntry).dispatchFinalPass(entry) || finalDispatched
        }
        trackEntries.remove(entry)
        return finalDispatched || mainDispatched
    }
}
