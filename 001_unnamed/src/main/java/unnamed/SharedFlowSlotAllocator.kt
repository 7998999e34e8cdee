package unnamed

import kotlin.coroutines.resume

/**
 * Hands out subscriber slots under this object's monitor. Updates to subscriptionCountFlow run
 * after the lock is released.
 */
abstract class SharedFlowSlotAllocator<S : SharedFlowSlot<*>> {
    abstract fun createSlot(): S
    abstract fun createSlotArray(): Array<S?>

    // Locking strategy: all operations on slots in this class are performed while this monitor is acquired.
    var slots: Array<S?>? = null // allocated when needed
    var slotCount = 0 // number of allocated (subscribed) slots
    var nextIndex = 0 // oracle for the next free slot index

    // created lazily by getSubscriptionCount
    var subscriptionCountFlow: MutableIntStateFlow? = null

    @Suppress("UNCHECKED_CAST")
    fun allocateSlot(): S {
        var subscriptionCopy: MutableIntStateFlow? = null
        var slot: S
        synchronized(this) {
            // allocate data array on first need, grow it when every slot is taken
            val current = this.slots
            val slots: Array<S?> = when {
                current == null -> createSlotArray().also { this.slots = it }
                // Grows by doubling once every slot is taken, for example 4 to 8. copyOf pads with
                // nulls, which are filled by createSlot on demand.
                slotCount >= current.size -> current.copyOf(current.size * 2).also { this.slots = it }
                else -> current
            }
            // find a free slot to allocate
            var i = nextIndex
            // Scans circularly from nextIndex. After growth the array has more entries than
            // slotCount, so the scan reaches a slot that allocateLocked accepts.
            do {
                slot = slots[i] ?: createSlot().also {
                    slots[i] = it
                }
                if (++i >= slots.size) i = 0
            } while (!(slot as SharedFlowSlot<Any>).allocateLocked(this)) // stop when a free slot was allocated
            // The next search starts just past the slot taken here.
            nextIndex = i
            slotCount++
            subscriptionCopy = subscriptionCountFlow
        }
        // increments subscription count
        subscriptionCopy?.add(1)

        return slot
    }

    @Suppress("UNCHECKED_CAST")
    fun freeSlot(slot: S) {
        // Releases the slot and resumes the continuations it hands back
        var subscriptionCopy: MutableIntStateFlow? = null
        // freeLocked runs under the lock, but the continuations it returns are resumed only after
        // the lock is released.
        val res = synchronized(this) {
            slotCount--
            subscriptionCopy = subscriptionCountFlow
            // With no slots in use, the search restarts from index 0.
            if (slotCount == 0) nextIndex = 0
            (slot as SharedFlowSlot<Any>).freeLocked(this)
        }

        res.forEach {
            it?.resume(Unit)
        }
        // decrements subscription count
        subscriptionCopy?.add(-1)
    }

    fun getSubscriptionCount(): ValueProvider<Int> =
        synchronized(this) {
            // Seeded with the current slotCount, then kept in step by add(1) and add(-1).
            subscriptionCountFlow ?: MutableIntStateFlow(1, Int.MAX_VALUE, OverflowStrategy.DROP_OLDEST).also {
                it.tryEmit(slotCount)
                subscriptionCountFlow = it
            }
        }
}
