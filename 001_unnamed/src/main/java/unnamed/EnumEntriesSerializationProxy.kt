/*
 * Serializable form of an enum entries list that keeps only the enum class; readResolve rebuilds
 * the entries from that class's constants.
 */
package unnamed

import java.io.Serializable

internal class EnumEntriesSerializationProxy<E : Enum<E>>(
    entries: Array<E>,
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = 0
    }

    @Suppress("UNCHECKED_CAST")
    private val entryClass: Class<E> = entries.javaClass.componentType!! as Class<E>

    private fun readResolve(): Any {
        return createEnumEntries(entryClass.enumConstants)
    }
}
