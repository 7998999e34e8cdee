/*
 * Iterates over and edits a persistent vector in both directions, reading elements below the tail
 * offset through a trie iterator and the rest straight from the tail array. Every operation first
 * checks that the vector's modification count matches the one this iterator last recorded. Add,
 * remove and set write through to the vector, record its new count, and rebuild the trie iterator
 * so its position matches index again.
 */
package unnamed

import java.util.ConcurrentModificationException
import java.util.NoSuchElementException

class PersistentVectorListIterator<T>(
    val vector: PersistentVector<T>,
    index: Int,
) : MutableListIterator<T>, AbstractReadOnlyList<T>(index, vector.size) {
    var trieIterator: ImmutableListTrieIterator<out T>? = null
    var expectedModCount = vector.modCount()
    /**
     * Index of the element last returned by next or previous. It is -1 after add or remove, which
     * blocks remove and set until the next move.
     */
    var lastReturnedIndex = -1

    init {
        rebuildTrieIterator()
    }

    fun checkForComodification() {
        if (expectedModCount != vector.modCount()) throw ConcurrentModificationException()
    }

    override fun add(element: T) {
        checkForComodification()
        vector.add(index, element)
        index++
        size = vector.currentSize()
        expectedModCount = vector.modCount()
        lastReturnedIndex = -1
        rebuildTrieIterator()
    }

    fun rebuildTrieIterator() {
        val root = vector.root
        if (root == null) {
            trieIterator = null
            return
        }
        // Start of the tail: size minus one rounded down to a multiple of 32, so size 70 gives 64.
        val tailOffset = (vector.size - 1) and 0x1f.inv()
        val rootSize = index.coerceAtMost(tailOffset)
        val height = vector.shift / 5 + 1

        val iter = trieIterator
        if (iter == null) {
            trieIterator = ImmutableListTrieIterator(root, rootSize, tailOffset, height)
        } else {
            iter.index = rootSize
            iter.maxSize = tailOffset
            iter.height = height
            if (iter.path.size < height) {
                iter.path = arrayOfNulls<Any?>(height)
            }
            iter.path[0] = root
            // At the right edge the path is filled for the preceding slot, so size 70 and index 66
            // give rootSize 64 and fillPath(63, 1).
            val isInRightEdge = rootSize == tailOffset
            iter.isInRightEdge = isInRightEdge
            iter.fillPath(rootSize - (if (isInRightEdge) 1 else 0), 1)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun next(): T {
        checkForComodification()
        if (!hasNext()) throw NoSuchElementException()
        lastReturnedIndex = index
        val iter = trieIterator
        // With no root, every element sits in the tail and is indexed directly.
        if (iter == null) {
            val tail = vector.tail
            val i = index++
            return tail[i] as T
        }

        return if (iter.hasNext()) {
            index++
            iter.next()
        } else {
            val tail = vector.tail
            // Past the trie, the tail is indexed relative to its start, so index 66 with maxSize
            // 64 reads tail[2].
            val i = index++ - iter.maxSize
            tail[i] as T
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun previous(): T {
        checkForComodification()
        if (!hasPrevious()) throw NoSuchElementException()

        lastReturnedIndex = index - 1
        val iter = trieIterator
        if (iter == null) {
            val tail = vector.tail
            index = index - 1
            return tail[index] as T
        }

        return if (index > iter.maxSize) {
            val tail = vector.tail
            val i = --index
            tail[i - iter.maxSize] as T
        } else {
            index = index - 1
            iter.previous()
        }
    }

    override fun remove() {
        checkForComodification()
        if (lastReturnedIndex == -1) throw IllegalStateException()
        vector.removeAt(lastReturnedIndex)
        if (lastReturnedIndex < index) index = lastReturnedIndex
        size = vector.currentSize()
        expectedModCount = vector.modCount()
        lastReturnedIndex = -1
        rebuildTrieIterator()
    }

    override fun set(element: T) {
        checkForComodification()
        if (lastReturnedIndex == -1) throw IllegalStateException()
        vector.set(lastReturnedIndex, element)
        expectedModCount = vector.modCount()
        rebuildTrieIterator()
    }
}
