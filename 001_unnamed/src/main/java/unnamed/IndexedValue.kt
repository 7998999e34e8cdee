package unnamed

/**
 * Data class for a value of type [T] associated with an index.
 *
 * @property index the index associated with the value.
 * @property value the value.
 * @constructor Creates a new instance of the [IndexedValue] class.
 */
data class IndexedValue<out T>(val index: Int, val value: T)
