/*
 * Wraps the items iteration with indexes, unchecked-casting each element to T for callers.
 */
package unnamed

internal class IteratorFactoryIterable<T>(
    private val iteratorFactory: ArrayIteratorSupplier,
) : Iterable<IndexedValue<T>> {
    override fun iterator(): Iterator<IndexedValue<T>> =
        iteratorFactory.items.iterator().withIndex() as Iterator<IndexedValue<T>>
}
