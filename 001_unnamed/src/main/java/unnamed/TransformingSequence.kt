/*
 * Maps each source element through transformer only when next is called. hasNext just asks the
 * source iterator, so no result is cached.
 */
package unnamed

/**
 * 惰性转换序列
 */
class TransformingSequence<T, R>(
    val sequence: Sequence<T>,
    val transformer: (T) -> R
) : Sequence<R> {
    override fun iterator(): Iterator<R> = object : Iterator<R> {
        private val sourceIterator = sequence.iterator()
        override fun hasNext(): Boolean = sourceIterator.hasNext()
        override fun next(): R = transformer(sourceIterator.next())
    }
}
