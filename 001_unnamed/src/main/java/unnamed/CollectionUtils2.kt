package unnamed

/** The starting capacity for a list built from [items]: its size when it is a collection, else [default]. */
object CollectionUtils2 {
    @JvmStatic
    fun sizeOrDefault(items: Iterable<*>, default: Int): Int = if (items is Collection<*>) items.size else default

    @JvmStatic
    fun capacity(items: Iterable<*>, default: Int): Int = sizeOrDefault(items, default)
}
