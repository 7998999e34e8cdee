/*
 * Wraps an array as a Sequence that yields its elements in order.
 */
package unnamed

class ArrayIterable<T>(val array: Array<out T>) : Sequence<T> {
    override fun iterator(): Iterator<T> = array.iterator()
}
