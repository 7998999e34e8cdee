/*
 * Wraps a map of named entries. Equality and hashing come from that map, and iteration yields
 * key-entry pairs.
 */
package unnamed

class Parameters(
    val entries: Map<String, Entry>,
) : Iterable<Pair<String, Parameters.Entry>> {

    override fun equals(other: Any?): Boolean =
        this === other || other is Parameters && entries == other.entries

    override fun hashCode() = entries.hashCode()

    /**
     * Every Entry equals every other Entry and hashes to 0, so two Parameters compare equal
     * whenever their key sets match.
     */
    class Entry {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Entry) return false

            return true
        }

        override fun hashCode() = 0

        override fun toString() = "Entry(value=${null}, memoryCacheKey=${null})"
    }

    /**
     * Iterates over a list of pairs copied when iterator() is called, so later map changes don't
     * reach it.
     */
    override fun iterator(): Iterator<Pair<String, Entry>> {
        return ArrayList<Pair<String, Entry>>(entries.size).apply {
            entries.forEach { entry ->
                add(element = Pair(first = entry.key, second = entry.value))
            }
        }.iterator()
    }

    override fun toString(): String {
        return "Parameters(entries=$entries)"
    }

    companion object {
        @JvmField
        val EMPTY = Parameters(entries = emptyMap())
    }

    class Builder(parameters: Parameters) {
        /**
         * Copies the entries into a new mutable map, leaving the source unchanged.
         */
        val map = parameters.entries.toMutableMap()
    }
}
