/*
 * Wraps a class-keyed map with value equality: two Tags are equal and hash alike when their maps
 * are equal, and EMPTY holds an empty map.
 */
package unnamed

class Tags(val tags: Map<Class<*>, Any>) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return other is Tags && tags == other.tags
    }

    override fun hashCode(): Int = tags.hashCode()

    override fun toString(): String = "Tags(tags=$tags)"

    companion object {
        @JvmField
        val EMPTY: Tags = Tags(emptyMap())
    }
}
