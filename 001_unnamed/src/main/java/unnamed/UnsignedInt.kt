/*
 * Wraps an Int whose 32 bits are read as an unsigned value, for ordering and display.
 */
package unnamed

/**
 * 无符号整型
 */
class UnsignedInt constructor(@JvmField val value: Int) : Comparable<UnsignedInt> {
    /**
     * For example, -1 sorts above 1, because after flipping it becomes MAX_VALUE while 1 becomes
     * MIN_VALUE + 1.
     */
    override fun compareTo(other: UnsignedInt): Int {
        // Flipping the sign bit maps unsigned order onto signed order
        return (this.value xor Int.MIN_VALUE).compareTo(other.value xor Int.MIN_VALUE)
    }

    /**
     * Equality and hash use the raw bits, which agrees with compareTo returning zero.
     */
    override fun equals(other: Any?): Boolean {
        if (other is UnsignedInt) {
            if (this.value == other.value)
                return true
        }
        return false
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    /**
     * 转化成实际的值
     */
    override fun toString(): String {
        // A negative raw value is widened and masked to 32 bits, so -1 prints 4294967295.
        return if (value < 0) {
            ((value.toLong()) and 0xffffffff).toString()
        } else {
            value.toString()
        }
    }

    companion object {

    }
}
