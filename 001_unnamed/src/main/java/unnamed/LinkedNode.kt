package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/**
 * A node of a concurrent linked list that keeps links to its next and previous nodes.
 */
public abstract class LinkedNode<N : LinkedNode<N>>(
    prev: LinkedSegment?
) {
    // Holds the next node, or SegmentSentinel.INSTANCE when there is none
    @Volatile
    private var `_next$volatile`: Any? = null

    @Volatile
    private var `_prev$volatile`: Any? = prev

    public abstract val isRemoved: Boolean

    /**
     * Returns the next node, or `null` if there is none.
     */
    @Suppress("UNCHECKED_CAST")
    public fun getNext(): N? {
        val x = nextUpdater.get(this)
        if (x === SegmentSentinel.INSTANCE) return null
        return x as N?
    }

    public fun clearPrev() {
        prevUpdater.set(this, null)
    }

    /**
     * Removes this node from the list by linking its closest alive neighbours.
     * The last node of the list is never removed.
     */
    public fun remove() {
        // Returning early keeps the last node linked, so the walk to the right always ends on a
        // node.
        if (getNext() == null) return // this node is the last in the list
        retry@ while (true) {
            // closest alive node on the left
            var prev = prevUpdater.get(this) as LinkedNode<*>?
            while (prev != null && prev.isRemoved) {
                // Removed nodes on the left are skipped; a null prev means no alive node is left
                // on that side.
                prev = prevUpdater.get(prev) as LinkedNode<*>?
            }
            // closest alive node on the right, or the last node
            var next: LinkedNode<*> = getNext()!!
            while (next.isRemoved) {
                // If every node to the right is removed, this stops at the last node, which
                // remove() never unlinks.
                next = next.getNext() ?: break
            }
            while (true) {
                val current = prevUpdater.get(next)
                // Once next's prev link is cleared it stays null. The CAS retries only if another
                // thread changed it in between.
                val newPrev = if (current == null) null else prev
                if (prevUpdater.compareAndSet(next, current, newPrev)) break
            }
            if (prev != null) nextUpdater.set(prev, next)
            // A neighbour may be removed after the links were set, so the splice is redone until
            // both ends are alive or next is the last node.
            if ((next.isRemoved && next.getNext() != null) || (prev != null && prev.isRemoved))
                continue@retry
            return
        }
    }

    public companion object {
        @JvmField
        public val nextUpdater = AtomicReferenceFieldUpdater.newUpdater(
            LinkedNode::class.java,
            Any::class.java,
            "_next\$volatile"
        )

        @JvmField
        public val prevUpdater = AtomicReferenceFieldUpdater.newUpdater(
            LinkedNode::class.java,
            Any::class.java,
            "_prev\$volatile"
        )
    }
}
