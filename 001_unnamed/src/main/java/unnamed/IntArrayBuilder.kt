/*
 * Grows an int array and builds a wrapper over a copy trimmed to size. storage must be assigned
 * before any call.
 */
package unnamed

class IntArrayBuilder : ArrayBuilder() {
    lateinit var storage: IntArray
    var size = 0

    override fun build(): Any = IntArrayWrapper(storage.copyOf(size))

    /**
     * Growth at least doubles: length 4 asked for 5 becomes 8, while asked for 20 it becomes 20.
     */
    override fun ensureCapacity(capacity: Int) {
        if (storage.size >= capacity) return
        val grownSize = maxOf(capacity, storage.size * 2)
        storage = storage.copyOf(grownSize)
    }

    override fun size(): Int = size
}
