/*
 * Wraps a Byte but orders and prints it as 0 to 255, so byte -1 compares above 127 and prints as
 * 255.
 */
package unnamed

@JvmInline
internal value class UnsignedByte(val value: Byte) : Comparable<UnsignedByte> {
    override fun compareTo(other: UnsignedByte) = (value.toInt() and 0xff).compareTo(other.value.toInt() and 0xff)

    override fun toString() = (value.toInt() and 0xff).toString()

    companion object
}
