/*
 * Mutable iterator that walks positions up to a size it tracks itself, leaving reads and removals
 * to getItem and removeItemAt.
 */
package unnamed

import java.util.NoSuchElementException

abstract class IndexedIterator<T>(private var size: Int) : MutableIterator<T> {
  private var index = 0
  private var canRemove = false

  abstract fun getItem(index: Int): T

  abstract fun removeItemAt(index: Int)

  override fun hasNext(): Boolean = index < size

  override fun next(): T {
    if (!hasNext()) {
      throw NoSuchElementException()
    }
    val item = getItem(index)
    index++
    canRemove = true
    return item
  }

  override fun remove() {
    check(canRemove) { "Call next() before removing an element." }
    // Stepping index back makes next return the element that shifted into the removed slot, and
    // shrinking size keeps hasNext within the new bounds.
    removeItemAt(--index)
    --size
    canRemove = false
  }
}
