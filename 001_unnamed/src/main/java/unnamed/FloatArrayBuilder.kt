/*
 * Collects floats in a growable buffer whose first position entries are valid; build returns a
 * copy trimmed to exactly those entries. buffer must be assigned before any other call.
 */
package unnamed

class FloatArrayBuilder : ArrayBuilder<FloatArray>() {
    lateinit var buffer: FloatArray

    @JvmField
    var position = 0

    override fun ensureCapacity(extraCapacity: Int) {
        // extraCapacity is compared with the whole buffer size. The buffer grows to the larger of
        // double its size or the request, e.g. size 8 and request 20 gives 20.
        if (buffer.size < extraCapacity) {
            val newCapacity = buffer.size * 2
            buffer = buffer.copyOf(if (extraCapacity < newCapacity) newCapacity else extraCapacity)
        }
    }

    override fun build(): FloatArray {
        return buffer.copyOf(position)
    }

    override fun size(): Int = position
}
