/*
 * A lazy sequence that maps each source element through transformer, turns the result into an
 * iterator, and yields that iterator's elements one after another. The returned iterator keeps a
 * state flag, so hasNext can be called repeatedly without advancing. next clears the flag, so the
 * following call looks ahead again.
 */
package unnamed

internal class FlatteningSequence<T, R, E> constructor(
    private val sequence: Sequence<T>,
    private val transformer: (T) -> R,
    private val iterator: (R) -> Iterator<E>
) : Sequence<E> {
    override fun iterator(): Iterator<E> = object : Iterator<E> {
        val iterator = sequence.iterator()
        var itemIterator: Iterator<E>? = null
        var state = 0 // 0 for unknown, 1 for ready, 2 for done

        fun calcNext(): Boolean {
            if (itemIterator?.hasNext() == true) {
                state = 1
                return true
            }

            // Source elements whose inner iterator is empty are skipped. State becomes ready only
            // when an element is really available.
            while (iterator.hasNext()) {
                val nextItemIterator = this@FlatteningSequence.iterator(transformer(iterator.next()))
                if (nextItemIterator.hasNext()) {
                    itemIterator = nextItemIterator
                    state = 1
                    return true
                }
            }
            state = 2
            itemIterator = null
            return false
        }

        override fun hasNext(): Boolean = when (state) {
            1 -> true
            2 -> false
            else -> calcNext()
        }

        override fun next(): E {
            when (state) {
                2 -> throw NoSuchElementException()
                1 -> Unit
                else -> if (!calcNext()) throw NoSuchElementException()
            }
            state = 0
            return itemIterator!!.next()
        }
    }
}
