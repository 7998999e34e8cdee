package unnamed

import java.util.NoSuchElementException

/**
 * Yields the initial value, then each value computed from the one before, and stops at the first
 * null. Every iterator starts again from getInitialValue.
 */
class GeneratorSequence<T : Any>(
    private val getInitialValue: () -> T?,
    private val getNextValue: (T) -> T?
) : Sequence<T> {
    override fun iterator(): Iterator<T> = object : Iterator<T> {
        private var nextItem: T? = null

        // -2: initial value not requested yet, -1: next value not computed yet,
        // 0: sequence exhausted, 1: nextItem is ready to be returned
        private var nextState = -2

        private fun calcNext() {
            // nextItem!! holds because state -1 is set only after a non-null item was returned.
            val newItem =
                if (nextState == -2) getInitialValue()
                else getNextValue(nextItem!!)
            nextItem = newItem
            nextState = if (newItem == null) 0 else 1
        }

        override fun hasNext(): Boolean {
            if (nextState < 0) calcNext()
            return nextState == 1
        }

        override fun next(): T {
            if (nextState < 0) calcNext()
            if (nextState == 0) throw NoSuchElementException()
            val answer = nextItem as T
            // nextItem is kept as the seed for the following value
            nextState = -1
            return answer
        }
    }
}
