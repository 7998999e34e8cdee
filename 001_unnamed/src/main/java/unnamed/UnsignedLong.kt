/*
 * Treats a Long's bits as an unsigned number for ordering and decimal text.
 */
package unnamed

@Suppress("EXPERIMENTAL_FEATURE_WARNING")
@JvmInline
value class UnsignedLong(val value: Long) : Comparable<UnsignedLong> {
    /**
     * XOR with the sign bit makes signed comparison give unsigned order, so -1 sorts above 1.
     */
    override fun compareTo(other: UnsignedLong): Int =
        (value xor Long.MIN_VALUE).compareTo(other.value xor Long.MIN_VALUE)

    override fun toString(): String {
        return unsignedToString(10, value)
    }

    companion object {

    }
}
