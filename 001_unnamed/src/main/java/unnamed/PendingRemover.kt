package unnamed

/**
 * Removes value from pending.
 */
class PendingRemover(val value: Function2<*, *, *>) {
    fun removeFirstOccurrence() {
        // The read-modify-write runs under lock so concurrent updates to pending are not lost.
        synchronized(lock) {
            // Drops only the first element equal to value.
            pending = pending - value
        }
    }
}
