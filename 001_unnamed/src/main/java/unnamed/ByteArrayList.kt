/*
 * Wraps a ByteArray as a read-only List<Byte> without copying it, so every query reads the array
 * directly, and RandomAccess tells callers that indexed get runs in constant time.
 */
package unnamed

import java.util.RandomAccess

class ByteArrayList(val bytes: ByteArray) :
    AbstractList<Byte>(),
    RandomAccess {

    override val size: Int
        get() = bytes.size

    override fun isEmpty(): Boolean {
        return bytes.isEmpty()
    }

    override fun contains(element: Byte): Boolean {
        return bytes.indexOf(element) >= 0
    }

    /**
     * An index outside 0 until size throws from the array access itself.
     */
    override fun get(index: Int): Byte {
        return bytes[index]
    }

    override fun indexOf(element: Byte): Int {
        return bytes.indexOf(element)
    }

    override fun lastIndexOf(element: Byte): Int {
        return bytes.lastIndexOf(element)
    }
}
