/*
 * Read-only list whose change operations return a new BuilderBackedList rather than altering the
 * receiver. Subclasses supply the mutators, indexing and builder(), while contains and iteration
 * here are derived from indexOf and listIterator.
 */
package unnamed

abstract class BuilderBackedList<E> :

  AbstractReadOnlyList<E>(0), UnmodifiableList<E>, Collection<E> {

  final override fun subList(fromIndex: Int, toIndex: Int): List<E> =
    UnmodifiableList.Slice(this, fromIndex, toIndex)

  abstract fun setAt(index: Int, element: E): BuilderBackedList<E>

  abstract fun add(element: E): BuilderBackedList<E>

  abstract fun insertAt(index: Int, element: E): BuilderBackedList<E>

  abstract fun removeAt(index: Int): BuilderBackedList<E>

  abstract fun removeAllOf(predicate: ElementFilter): BuilderBackedList<E>

  /**
   * Appends elements to the builder from builder() and returns what it builds.
   */
  open fun plusAll(elements: Collection<E>): BuilderBackedList<E> =
    builder().apply { addAll(elements) }.build()

  final override fun contains(element: E): Boolean {
    return indexOf(element) != -1
  }

  final override fun containsAll(elements: Collection<E>): Boolean {
    // An empty collection yields true.
    return elements.all(::contains)
  }

  final override fun iterator(): Iterator<E> = listIterator(0)

  final override fun listIterator(): ListIterator<E> = listIterator(0)

  abstract fun builder(): CopyBuilder<E>
}
