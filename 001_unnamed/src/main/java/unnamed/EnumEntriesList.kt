/*
 * Exposes an enum's entries array as a read-only, serializable list. Lookups by element go
 * straight to the element's ordinal and check that this slot holds the element, so no scan is
 * needed. Serialization always goes through a proxy object.
 */
package unnamed

import java.io.InvalidObjectException
import java.io.ObjectInputStream
import java.io.Serializable

internal class EnumEntriesList<T : Enum<T>>(
    @JvmField val entries: Array<T>
) : AbstractReadOnlyList<T>(), EnumEntries<T>, Serializable {

    override val size: Int
        get() = entries.size

    /**
     * E.g. an element with ordinal 2 is found only if entries[2] is that same element; an
     * out-of-range ordinal gives false.
     */
    override fun contains(element: T): Boolean {
        return element.ordinal >= 0 && element.ordinal < entries.size && entries[element.ordinal] == element
    }

    override fun get(index: Int): T {
        entries.let { entries ->
            val size = entries.size
            if (index < 0 || index >= size) {
                throw IndexOutOfBoundsException("index: $index, size: $size")
            }
            return entries[index]
        }
    }

    override fun indexOf(element: T): Int {
        return if (element.ordinal !in entries.indices || entries[element.ordinal] != element)
            -1
        else element.ordinal
    }

    /**
     * Gives the same answer as indexOf because the lookup goes to the single slot at the element's
     * ordinal.
     */
    override fun lastIndexOf(element: T): Int {
        return if (element.ordinal !in entries.indices || entries[element.ordinal] != element)
            -1
        else element.ordinal
    }

    // Serialized through a proxy that holds the entries.
    private fun writeReplace(): Any {
        return EnumEntriesSerializationProxy(entries)
    }

    /**
     * Any direct deserialization throws, so only the proxy path can rebuild the list.
     */
    private fun readObject(stream: ObjectInputStream): Unit =
        throw InvalidObjectException("Deserialization is supported via proxy only")
}
