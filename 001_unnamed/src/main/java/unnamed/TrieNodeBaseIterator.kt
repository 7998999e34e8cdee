/*
 * Walks a hash trie depth-first, using path as a stack of per-level cursors. index names the level
 * whose cursor holds the next entry. The constructor points level 0 at the root and calls
 * advance() to reach the first entry. next() returns that entry and advances again, and
 * hasNextFlag becomes false once every level is exhausted.
 */
package unnamed

import java.util.NoSuchElementException

abstract class TrieNodeBaseIterator<K, V, T>(
    node: TrieNode<K, V>,
    val path: Array<BaseMapIterator<K, V, T>>
) :
    Iterator<T> {

    @Suppress("UNCHECKED_CAST")
    fun advance() {
        var d = index

        // Slots below size hold entries, while the slots from size up to buffer.size hold child
        // nodes.
        if (path[d].index < path[d].size)
            return

        while (-1 < d) {
            var pos = findNextLeaf(d)
            // If no leaf is found under the current child slot, the cursor steps past it and tries
            // the next slot once more.
            if (pos == -1 && path[d].index < path[d].buffer.size) {
                path[d].index = path[d].index + 1
                pos = findNextLeaf(d)
            }

            if (pos != -1) {
                index = pos
                return
            } else {
                // When level d is exhausted, the parent moves past the finished child, and level d
                // is emptied before climbing one level up.
                if (d > 0)
                    path[d - 1].index = path[d - 1].index + 1

                path[d].reset(0, 0, TrieNode.EMPTY.buffer)
                d--
            }
        }
        hasNextFlag = false
    }

    fun findNextLeaf(
        d: Int
    ): Int = with(path[d]) {
        if (index < size)
            d
        else if (index < buffer.size) {
            val new = buffer[index] as TrieNode<K, V>
            // At d == 6, the child's entry count is its full buffer length rather than twice its
            // bitmap's bit count, and path needs at least eight levels here.
            if (d == 6)
                path[d + 1].reset(new.buffer.size, 0, new.buffer)
            else
                path[d + 1].reset(
                    Integer.bitCount(new.bitmap) * 2,
                    0, new.buffer
                )
            findNextLeaf(d + 1)
        } else
            -1
    }

    var hasNextFlag: Boolean = true

    var index: Int

    /**
     * This init block must stay below the hasNextFlag and index initializers. Otherwise advance()
     * would run first, and a later hasNextFlag = true would undo an empty trie's false.
     */
    init {
        path[0].reset(Integer.bitCount(node.bitmap) * 2, 0, node.buffer)

        index = 0
        advance()
    }

    override final fun hasNext(): Boolean = hasNextFlag

    override fun next(): T {
        if (!hasNextFlag)
            throw NoSuchElementException()

        return path[index].next().also { advance() }
    }
}
