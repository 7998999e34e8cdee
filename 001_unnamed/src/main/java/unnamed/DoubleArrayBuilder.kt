/*
 * Collects doubles in a growable buffer, which must be assigned before use. ensureCapacity doubles
 * the buffer, or jumps to the requested size if that is larger: 4 asked for 10 becomes 10. build
 * copies out only the first size elements.
 */
package unnamed

class DoubleArrayBuilder : ArrayBuilder<DoubleArray>() {
    public lateinit var buffer: DoubleArray

    public var size: Int = 0
        set(value) {
            field = value
        }

    public override fun size(): Int = size

    public override fun ensureCapacity(value: Int) {
        if (buffer.size < value) {
            var newSize = buffer.size * 2
            if (value > newSize) newSize = value
            buffer = buffer.copyOf(newSize)
        }
    }

    public override fun build(): DoubleArray = buffer.copyOf(size)
}
