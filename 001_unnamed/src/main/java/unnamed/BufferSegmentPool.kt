/*
 * Keeps small per-slot stacks of reusable BufferSegment objects. A thread picks its slot by
 * masking its id. Both take and recycle first swap emptySegment into the slot as a short lock, and
 * a caller that finds the marker already there skips the pool.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReference

object BufferSegmentPool {
    private const val MAX_SIZE = 65536

    // Bytes held by one segment
    private const val SIZE = 8192

    /**
     * Always a power of two, so size - 1 works as a bit mask; with 4 processors, highestOneBit(7)
     * gives 4 slots.
     */
    val hashMask = Integer.highestOneBit(Runtime.getRuntime().availableProcessors() * 2 - 1)

    val segmentPool = Array<AtomicReference<BufferSegment?>>(hashMask) { AtomicReference<BufferSegment?>() }

    // Placeholder swapped into a slot while a caller works on it
    val emptySegment = BufferSegment(ByteArray(0), 0, 0, false, false)

    fun take(): BufferSegment {
        val idx = (Thread.currentThread().id and (segmentPool.size - 1).toLong()).toInt()
        val slot = segmentPool[idx]
        val first = slot.getAndSet(emptySegment)
        if (first === emptySegment) {
            return BufferSegment()
        }
        if (first == null) {
            slot.set(null)
            return BufferSegment()
        }
        slot.set(first.next)
        first.next = null
        // A pooled head's limit holds the stack's byte total, so it is cleared before reuse.
        first.limit = 0
        return first
    }

    fun recycle(segment: BufferSegment) {
        require(segment.next == null && segment.prev == null)
        // Shared segments are never pooled.
        if (segment.shared) {
            return
        }
        val idx = (Thread.currentThread().id and (segmentPool.size - 1).toLong()).toInt()
        val slot = segmentPool[idx]
        val old = slot.getAndSet(emptySegment)
        if (old === emptySegment) {
            return
        }
        val oldLimit = old?.limit ?: 0
        if (oldLimit >= MAX_SIZE) {
            slot.set(old)
            return
        }
        segment.next = old
        segment.pos = 0
        // Running total: the first push onto an empty slot stores 8192, and the eighth reaches
        // 65536, after which further segments are dropped.
        segment.limit = oldLimit + SIZE
        slot.set(segment)
    }
}
