package unnamed

/**
 * Tracks the alignment line offsets of a layout node and whether they need recomputing.
 */
abstract class LayoutTracker internal constructor(protected val owner: Renderer) {
    /**
     * This is called on the layout node that is currently being worked on to get its alignments
     * so that they can be included with its offsets for further alignment lookups.
     */
    abstract fun getAlignments(measureScope: NodeCoordinator?): Map<UtilityHolder, Int>

    /**
     * This is called on the layout node that is currently being worked on to get a specific
     * alignment line so that it can be included with its offsets for further alignment lookups.
     */
    abstract fun getAlignment(
        measureScope: NodeCoordinator?,
        alignmentLine: UtilityHolder
    ): Int

    /**
     * Maps [offset] in [current] to the position in the coordinator above it.
     */
    abstract  fun computeOffset(
        current: NodeCoordinator?,
        offset: Long
    ): Long

    /**
     * Cached alignments for this node.
     */
    val offsets =
        HashMap<UtilityHolder, Int>()

    /**
     * Whether the parent layout is asked to lay out again when this node is marked dirty.
     */
    var needsRequestLayout = false

    /**
     * Whether [Renderer.invalidateState] is called on the owner when this node is marked dirty.
     */
    var needsInvalidate = false

    /**
     * Whether [Renderer.requestLayout] is called on the owner when this node is marked dirty.
     */
    var needsRelayout = false

    /**
     * Whether any of [needsRequestLayout], [needsInvalidate] or [needsRelayout] is set.
     */
    val needsUpdate: Boolean
        get() = needsRequestLayout || needsInvalidate || needsRelayout

    /**
     * Whether or not this node is cached as dirty.
     */
    var dirty: Boolean = true

    /**
     * The closest layout, possibly the owner itself, whose alignment lines need an update.
     */
    var parentLayout: Renderer? = null

    /**
     * Perform traversal of measure nodes to create cache of alignment line offsets.
     */
    fun recalculateOffsets() {
        offsets.clear()
        owner.setListener { p ->
            if (p.isAttached) {
                // Refresh the child's own cached alignments first
                if (p.layoutState.dirty) {
                    p.release()
                }

                // Add the child's alignments, then those of every coordinator up to the owner
                for (entry in p.layoutState.offsets) {
                    recordOffset(entry.key, entry.value, p.measurements)
                }
                // Walks from p's parent coordinator up to, but not including, the owner's; the !!
                // throws if that chain ends before reaching the owner.
                var current: NodeCoordinator = p.measurements.parent!!
                while (current != owner.measurements) {
                    for (alignmentLine in getAlignments(current).keys) {
                        recordOffset(
                            alignmentLine,
                            getAlignment(current, alignmentLine),
                            current
                        )
                    }

                    current = current.parent!!
                }
            }
        }
        // The owner's own alignments go in last and replace any child-derived value for the same
        // line.
        offsets.putAll(getAlignments(owner.measurements))
        dirty = false
    }

    private fun recordOffset(line: UtilityHolder, position: Int, coordinator: NodeCoordinator) {
        // The position fills both axes; only one is read back at the end, chosen by the line type.
        var offset = OffsetUtils.of(position.toFloat(), position.toFloat())
        var ancestor: NodeCoordinator = coordinator
        do {
            offset = computeOffset(ancestor, offset)
            ancestor = ancestor.parent!!
            // Need to include the offsets within the node's layout as well
            if (ancestor != owner.measurements && getAlignments(ancestor)
                    .containsKey(line)
            ) {
                val alignment: Int = getAlignment(ancestor, line)
                // An ancestor that defines this line itself replaces the propagated value rather
                // than adding to it.
                offset = OffsetUtils.of(alignment.toFloat(), alignment.toFloat())
            }
        } while (ancestor != owner.measurements)
        // SimpleSubclass lines take x and all others take y, rounded: for (12.6, 30.4) that is 13
        // or 30.
        val alignmentLineOffset = if (line is SimpleSubclass) {
            MathUtils.round(PointUtils.getX(offset))
        } else {
            MathUtils.round(PointUtils.getY(offset))
        }
        // A line provided more than once is merged by the line's own rule.
        offsets[line] = if (offsets.containsKey(line)) {
            line.merge((MapUtils.getValue(offsets, line) as Number).toInt(), alignmentLineOffset)
        } else {
            alignmentLineOffset
        }
    }

    /**
     * Updates [parentLayout] to the closest layout, this owner included, whose alignment lines
     * need an update.
     */
    fun updateParentLayout() {
        // A node that needs an update is its own parentLayout.
        if (needsUpdate) {
            parentLayout = owner
            return
        }
        // When owner.copy() yields null, parentLayout keeps its previous value.
        val p = owner.copy() ?: return
        val parentLayout = p.layoutState.parentLayout
        if (parentLayout == null || !parentLayout.layoutState.needsUpdate) {
            val cached = this.parentLayout
            // A cached layout that still needs an update stays; otherwise it is resolved again
            // through cached.copy().
            if (cached == null || cached.layoutState.needsUpdate) {
                return
            }
            val p1 = cached.copy()
            p1?.layoutState?.updateParentLayout()
            this.parentLayout = cached.copy()?.layoutState?.parentLayout
            return
        }
        this.parentLayout = parentLayout
    }

    val hasParentLayout: Boolean
        get() {
            // Reading this property also refreshes parentLayout.
            updateParentLayout()
            return parentLayout != null
        }

    /**
     * Mark this node and all ancestors as dirty.
     */
    fun markDirty() {
        dirty = true

        val p = owner.copy() ?: return

        // needsRequestLayout acts on p, while needsInvalidate and needsRelayout act on the owner.
        if (needsRequestLayout) {
            p.requestLayout()
        }

        if (needsInvalidate) {
            owner.invalidateState()
        }

        if (needsRelayout) {
            owner.requestLayout()
        }

        // Recurses through each copy() until one yields null, without stopping at a node that is
        // already dirty.
        p.layoutState.markDirty()
    }
}
