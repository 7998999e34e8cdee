/*
 * Growable byte buffer whose first size bytes are valid; buffer must be assigned before
 * ensureCapacity or snapshot is called, or the lateinit access throws.
 */
package unnamed

class ByteArrayBuilder : ArrayBuilder<ByteArray>() {
    lateinit var buffer: ByteArray
    @JvmField
    var size = 0

    override fun snapshot(): ByteArray = buffer.copyOf(size)

    override fun ensureCapacity(i: Int) {
        if (buffer.size < i) {
            // Grows to the larger of i and double the current length: 4 bytes asked for 10 becomes
            // 10, asked for 6 becomes 8.
            buffer = buffer.copyOf(maxOf(i, buffer.size * 2))
        }
    }

    override fun getSize(): Int = size
}
