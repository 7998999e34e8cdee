/*
 * Each iterator call starts a fresh FilteringIterator, so the sequence can be iterated again.
 */
package unnamed

/**
 * 惰性过滤序列
 */
class FilteringSequence<T>(
    val sequence: Sequence<T>,
    val sendMatching: Boolean,
    val predicate: (T) -> Boolean
) : Sequence<T> {
    override fun iterator(): Iterator<T> = FilteringIterator(this)
}
