/*
 * Collection whose size always delegates to the subclass's count implementation.
 */
package unnamed

abstract class CountingCollection<E> : java.util.AbstractCollection<E>() {
    abstract fun count(): Int

    final override val size: Int get() = count()
}
