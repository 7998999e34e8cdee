/*
 * Walks a ReadOnlyList's delegate backwards: each forward call maps to the opposite delegate call,
 * and indices are mirrored against lastIndex.
 */
package unnamed

class ReadOnlyListIterator<T>(
    private val t: ReadOnlyList<T>,
    index: Int,
) : ListIterator<T> {
    private val delegate = t.delegate.listIterator(index.reversedPositionIn(t))

    override fun hasNext(): Boolean {
        return delegate.hasPrevious()
    }

    override fun hasPrevious(): Boolean {
        return delegate.hasNext()
    }

    override fun next(): T {
        return delegate.previous()
    }

    /**
     * With 3 items and the delegate cursor at 3, previousIndex 2 maps to nextIndex 0.
     */
    override fun nextIndex() = t.lastIndex - delegate.previousIndex()

    override fun previous(): T {
        return delegate.next()
    }

    override fun previousIndex() = t.lastIndex - delegate.nextIndex()
}
