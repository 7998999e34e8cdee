/*
 * Walks a tree depth first and returns each element before its children. When transform yields a
 * non-empty iterator, the current iterator is stacked and the walk descends into it; exhausted
 * iterators are popped afterward.
 */
package unnamed

class FlatteningIterator<T>(
    iterator: Iterator<T>,
    private val transform: (T) -> Iterator<T>?
) : Iterator<T> {

    private var current: Iterator<T> = iterator
    private val stack = ArrayList<Iterator<T>>()

    override fun hasNext(): Boolean = current.hasNext()

    override fun next(): T {
        val result = current.next()
        val nested = transform(result)

        if (nested != null && nested.hasNext()) {
            stack.add(current)
            current = nested
        } else {
            while (!current.hasNext() && stack.isNotEmpty()) {
                current = stack.last()
                stack.removeLast()
            }
        }

        return result
    }
}
