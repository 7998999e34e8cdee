/*
 * Grows a short array on demand; storage must be assigned before any call.
 */
package unnamed

internal class ShortArrayBuilder2 : ArrayBuilderHelper() {
    lateinit var storage: ShortArray

    var size: Int = 0

    override fun size(): Int = size

    override fun ensureCapacity(minCapacity: Int) {
        if (storage.size < minCapacity) {
            // Doubles the capacity unless minCapacity is larger: a size of 4 that needs 10 grows
            // to 10.
            var newSize = storage.size * 2
            if (minCapacity > newSize) {
                newSize = minCapacity
            }
            storage = storage.copyOf(newSize)
        }
    }

    override fun build(): Any {
        val copyStorage = storage.copyOf(size)
        return ShortArrayResult(copyStorage)
    }

}
