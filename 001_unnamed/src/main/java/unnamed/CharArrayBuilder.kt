/*
 * Growable char buffer: length counts the chars in use, ensureCapacity grows the array, and build
 * returns a copy cut to length.
 */
package unnamed

/** Implementation of [ArrayBuilderHelper] for [CharArray]s. */
class CharArrayBuilder : ArrayBuilderHelper<CharArray>() {
    lateinit var buffer: CharArray

    @JvmField
    var length = 0

    override fun size(): Int = length

    override fun ensureCapacity(minCapacity: Int) {
        if (buffer.size < minCapacity) {
            // Growth at least doubles: size 8 needing 10 becomes 16; needing 20 becomes 20.
            val newSize = buffer.size * 2
            buffer = buffer.copyOf(if (minCapacity < newSize) newSize else minCapacity)
        }
    }

    override fun build(): CharArray = buffer.copyOf(length)
}
