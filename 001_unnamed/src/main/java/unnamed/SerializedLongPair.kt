/*
 * Externalizable holder of two longs, written and read as high then low. After deserialization,
 * readResolve swaps it for a LongPair, reusing LongPair.ZERO when both halves are zero.
 */
package unnamed

import java.io.Externalizable
import java.io.ObjectInput
import java.io.ObjectOutput

/**
 * 为兼容 Java Serializable 定义
 * 其他情况，使用 [LongPair]
 */
class SerializedLongPair constructor(
    var high: Long = 0,
    var low: Long = 0,
) : Externalizable {
    /**
     * Java serialization calls this private method reflectively once reading finishes.
     */
    private fun readResolve(): Any =
        if (high == 0L && low == 0L) {
            LongPair.ZERO
        } else {
            LongPair(
                high,
                low,
            )
        }

    /**
     * Reads must follow writeExternal's order: high first, then low.
     */
    override fun readExternal(input: ObjectInput) {
        high = input.readLong()
        low = input.readLong()
    }

    /**
     * Because both constructor parameters have defaults, a public no-argument constructor exists,
     * which Externalizable needs.
     */
    override fun writeExternal(output: ObjectOutput) {
        output.writeLong(high)
        output.writeLong(low)
    }

    companion object {
        private const val serialVersionUID: Long = 0
    }
}
