package unnamed

import java.util.NoSuchElementException

private const val STATE_NOT_READY = 0
private const val STATE_READY = 1
private const val STATE_DONE = 2
private const val STATE_FAILED = 3

/**
 * Holds one look-ahead item, so repeated hasNext calls don't advance; subclasses only implement
 * computeNext.
 */
abstract class BufferedIterator<T> : Iterator<T> {

    /** iterator state: 0 not ready, 1 ready, 2 done, 3 failed */
    @JvmField
    var state = STATE_NOT_READY

    /**
     * Computes the next item: stores it in [nextValue] and sets [state] to ready, or sets [state] to done when
     * there are no more items.
     *
     * This method is invoked at most once per iteration, after which the result is cached.
     */
    abstract fun computeNext()

    override fun hasNext(): Boolean {
        when (state) {
            STATE_DONE -> return false
            STATE_READY -> return true
            STATE_NOT_READY -> {
                state = STATE_FAILED // needed for correct handling of exceptions thrown from computeNext()
                computeNext()
                return state == STATE_READY
            }
            else -> throw IllegalArgumentException("hasNext called when the iterator is in the FAILED state.")
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun next(): T {
        val s = state
        if (s == STATE_READY) {
            // value was set, reset the state and return the value
            state = STATE_NOT_READY
            return nextValue as T
        }

        // not done yet: compute the next value now
        if (s != STATE_DONE) {
            // Set to failed before computing so an exception from computeNext leaves the iterator
            // failed.
            state = STATE_FAILED
            computeNext()
            if (state == STATE_READY) {
                // reset the state and return the value
                state = STATE_NOT_READY
                return nextValue as T
            }
        }

        // Also reached when computeNext sets neither ready nor done, since state is then still
        // failed.
        throw NoSuchElementException()
    }

    /** The value to be returned in a READY state. */
    @JvmField
    var nextValue: T? = null
}
