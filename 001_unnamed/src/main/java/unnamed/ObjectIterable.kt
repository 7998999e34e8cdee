/*
 * Makes an ObjectSource iterable. Each iterator() call returns a new SourceIterator over it.
 */
package unnamed

class ObjectIterable(
    val source: ObjectSource
) : Iterable<Any?> {
    override fun iterator(): Iterator<Any?> = ObjectSource.SourceIterator(source)
}
