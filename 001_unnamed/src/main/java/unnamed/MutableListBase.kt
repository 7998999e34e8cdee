package unnamed

/**
 * Mutable list whose size and removal by index are supplied by subclasses.
 */
internal abstract class MutableListBase<E> : java.util.AbstractList<E>(), MutableList<E> {

    /**
     * Recomputed by the subclass on every read, never cached.
     */
    override val size: Int
        get() = computeSize()

    abstract fun computeSize(): Int

    abstract override fun removeAt(index: Int): E
}
