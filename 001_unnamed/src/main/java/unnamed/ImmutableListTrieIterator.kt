/*
 * Iterates both ways over a trie of 32-slot arrays. path holds the arrays from the root down to
 * the current leaf; the constructor aligns it to the start index, and each step realigns only the
 * levels whose 5-bit digit wrapped. atLastLeaf marks index == size, where path stays on the last
 * element's leaf.
 */
package unnamed

import java.util.NoSuchElementException

internal class ImmutableListTrieIterator<out E : Any>(root: Array<Any>, index: Int, size: Int, var depth: Int) :
    BaseListIterator<E>(index, size) {
    private var path: Array<Any?> = arrayOfNulls(depth)
    private var atLastLeaf = index == size

    init {
        path[0] = root
        alignPath(rootSize = index - if (atLastLeaf) 1 else 0, i = 1)
    }

    // Leaves hold 32 elements, so the low 5 bits of the index select the element.
    @Suppress("UNCHECKED_CAST")
    val currentElement: E
        get() = (path[depth - 1] as Array<E>)[index and 31]

    @Suppress("UNCHECKED_CAST")
    private fun alignPath(rootSize: Int, i: Int) {
        var shift = (depth - i) * 5
        for (it in i until depth) {
            val nodeIndex = rootSize.indexAt(shift)
            path[it] = (path[it - 1] as Array<Any?>)[nodeIndex]
            shift -= 5
        }
    }

    private fun advanceIndex(by: Int) {
        var i = 0
        // Counts the low digits equal to by: 0 after next, 31 after previous. Those levels crossed
        // a boundary. Example: depth 3, index 64 has digits 0 and 2, so i=5 and j=1, and only
        // path[2] is reloaded from path[1][2].
        while (index.indexAt(i) == by) {
            i += 5
        }
        if (i > 0) {
            val j = depth - 1 - i / 5
            alignPath(index, j + 1)
        }
    }

    override fun next(): E {
        if (!hasNext()) throw NoSuchElementException()

        val next = currentElement
        index++
        if (index == size) atLastLeaf = true
        else advanceIndex(0)

        return next
    }

    override fun previous(): E {
        if (!hasPrevious()) throw NoSuchElementException()

        index--
        if (atLastLeaf) {
            atLastLeaf = false
            return currentElement
        } else {
            advanceIndex(31)
            return currentElement
        }
    }
}
