/*
 * Long buffer whose build copies the first size values into a ULongArray. ensureCapacity grows
 * storage to max(capacity, twice its length), so a length of 4 asked for 5 becomes 8.
 */
package unnamed

import java.util.Arrays

internal class LongArrayBuilder2 : ArrayBuilderHelper() {
    lateinit var storage: LongArray

    override var size = 0

    @OptIn(ExperimentalUnsignedTypes::class)
    override fun build(): Any {
        return Arrays.copyOf(storage, size).asULongArray()
    }

    override fun ensureCapacity(capacity: Int) {
        if (storage.size < capacity) {
            storage = Arrays.copyOf(storage, capacity.coerceAtLeast(storage.size * 2))
        }
    }
}
