/*
 * Growable short array: ensureCapacity at least doubles the buffer, for example from size 4 to 8
 * when asked for 5. count tracks the used slots, and build returns a copy trimmed to count. buffer
 * must be assigned before first use.
 */
package unnamed

class ShortArrayBuilder : ArrayBuilderHelper<ShortArray>() {
    lateinit var buffer: ShortArray
    var count: Int = 0

    override fun build(): ShortArray {
        return buffer.copyOf(count)
    }

    override fun ensureCapacity(minCapacity: Int) {
        val currentBuffer = buffer
        if (currentBuffer.size < minCapacity) {
            buffer = currentBuffer.copyOf(minCapacity.coerceAtLeast(currentBuffer.size * 2))
        }
    }

    override fun size(): Int {
        return count
    }
}
