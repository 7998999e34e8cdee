/*
 * Hands out a new iterator over the wrapped array on each call.
 */
package unnamed

/**
 * 通用的 Iterator Supplier
 */
class ArrayIteratorSupplier(
    val items: Array<out Any?>
) : () -> Iterator<Any?> {
    override fun invoke(): Iterator<Any?> {
        return items.iterator()
    }
}
