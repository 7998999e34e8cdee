/*
 * Iterates strings, creating a new ElementNameIterator over source for each iteration.
 */
package unnamed

class ResultIterable(
    val source: a60
) : Iterable<String> {
    override fun iterator(): Iterator<String> = ElementNameIterator(source)
}
