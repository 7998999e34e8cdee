package unnamed

/** List helpers for Java-style callers. */
object CollectionUtils3 {
    /** The element at index, or null outside the list or for a null list. */
    @JvmStatic
    fun getOrNull(index: Int, list: List<*>?): Any? = list?.getOrNull(index)

    /** The last element, or null for an empty list. */
    @JvmStatic
    fun S(list: List<*>): Any? = list.lastOrNull()

    @JvmStatic
    fun <T> toMutableList(list: Collection<T>): MutableList<T> = list.toMutableList()
}
