/*
 * Read-only list over the delegate: get maps each index through reversedIndexIn, and iteration
 * uses ReadOnlyListIterator, which walks the delegate backwards.
 */
package unnamed

class ReadOnlyList<T>(val delegate: List<T>) : AbstractReadOnlyList<T>() {
    override val size: Int
        get() = delegate.size

    override fun get(index: Int): T {
        return delegate[index.reversedIndexIn(this)]
    }

    override fun iterator(): Iterator<T> {
        return listIterator()
    }

    override fun listIterator(): ListIterator<T> {
        return ReadOnlyListIterator(this, 0)
    }

    override fun listIterator(index: Int): ListIterator<T> {
        return ReadOnlyListIterator(this, index)
    }
}
