/*
 * Keeps a segment of linked cells, each holding an element and a state in one
 * AtomicReferenceArray, and changes states by compare-and-set. onSlotCleaned moves a cell whose
 * waiter was cancelled into a cancelled state and clears its element. Through cleanSlot it can
 * also release the cell's global slot on the channel, then calls tryRemove. An index at or above
 * SEGMENT_SIZE selects the sender side of the same cell.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceArray

internal class ChannelSegment<E>(
    id: Long,
    prev: ChannelSegment<E>?,
    @JvmField val channel: GlobalSnapshotManager<E>?,
    pointers: Int
) : Segment<ChannelSegment<E>>(id, prev, pointers) {
    /**
     * Cells are interleaved: cell i keeps its element at 2*i and its state at 2*i+1, so cell 3
     * uses slots 6 and 7.
     */
    private val slots: AtomicReferenceArray<Any?> = AtomicReferenceArray<Any?>(
        SEGMENT_SIZE * 2
    )

    override val segmentSize: Int
        get() {
            return SEGMENT_SIZE
        }

    fun setElement(index: Int, value: Any?) {
        this.slots[index * 2] = value
    }

    fun getState(index: Int): Any? {
        return this.slots[index * 2 + 1]
    }

    fun setState(index: Int, state: Any?) {
        this.slots[index * 2 + 1] = state
    }

    /**
     * Compares by reference and returns false as soon as the cell holds a state other than from,
     * so callers must re-read the state and decide again.
     */
    fun casState(index: Int, from: Any?, to: Any?): Boolean {
        val stateIndex = index * 2 + 1
        // Retry while the cell still holds the expected state
        do {
            if (this.slots.compareAndSet(stateIndex, from, to)) {
                return true
            }
        } while (this.slots[stateIndex] === from)
        return false
    }

    /**
     * With index = SEGMENT_SIZE + 3, the sender side of cell 3 is cleaned and the cell becomes
     * CANCELLED_SEND. A plain 3 gives CANCELLED_RECEIVE.
     */
    override fun onSlotCleaned(index: Int, context: CoroutineContext2) {
        val cleanSender = index >= SEGMENT_SIZE
        val index2 = if (cleanSender) index - SEGMENT_SIZE else index

        // Read the element; the value is not used
        this.slots[index2 * 2]

        // Update the cell state according to its current state
        while (true) {
            val state: Any? = getState(index2)
            if (state is ChannelWaiter || state is WaiterWrapper) {
                // if the state is a waiter, mark it as cancelled
                val newState = if (cleanSender) CANCELLED_SEND else CANCELLED_RECEIVE
                if (casState(index2, state, newState)) {
                    // Clean the element
                    setElement(index2, null)
                    // The channel slot is released only when the receiver side is cleaned, because
                    // cleanElement is !cleanSender; tryRemove runs either way.
                    cleanSlot(index2, !cleanSender)
                    if (cleanSender) {
                        channel!!.javaClass
                    }
                    break
                }
                continue
            } else if (state === CANCELLED_SEND || state === CANCELLED_RECEIVE) {
                // Already cancelled
                setElement(index2, null)
                if (cleanSender) {
                    channel!!.javaClass
                }
                break
            } else if (state === RESUMING_BY_BUFFER || state === RESUMING_BY_RECEIVE) {
                // Being resumed: read the state again
                continue
            } else if (state === BUFFERED || state === DONE_RECEIVE || state === CHANNEL_CLOSED) {
                // Nothing left to clean
                break
            }
            // Any state not listed above throws IllegalStateException.
            check(false) { "unexpected state: $state" }
        }
    }

    private fun cleanSlot(index: Int, cleanElement: Boolean) {
        if (cleanElement) {
            // Global cell number: segment id 2, cell 5 gives 2 * SEGMENT_SIZE + 5.
            channel!!.releaseSlot(id * SEGMENT_SIZE + index)
        }
        tryRemove()
    }
}
