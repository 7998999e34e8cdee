/*
 * Wraps a Short and compares and prints it as an unsigned 0..65535 value.
 */
package unnamed

class UnsignedShort(val value: Short) : Comparable<UnsignedShort> {
    companion object

    override fun compareTo(other: UnsignedShort): Int {
        // toUInt sign-extends, so negative shorts land above every non-negative one and keep
        // unsigned order.
        return this.value.toUInt().compareTo(other.value.toUInt())
    }

    override fun equals(other: Any?): Boolean {
        return other is UnsignedShort && this.value == other.value
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        // The mask yields the unsigned value, so -1 prints 65535.
        return (value.toInt() and 0xFFFF).toString()
    }
}
