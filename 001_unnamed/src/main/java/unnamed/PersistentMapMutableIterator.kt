/*
 * Iterates a persistent hash map builder's trie and allows removal during iteration. next records
 * the key under the cursor before it advances. remove deletes that key and, if entries remain,
 * walks the new root down to the next key through fillPath to rebuild the path. Any builder
 * modCount change made outside the iterator makes next throw ConcurrentModificationException.
 */
package unnamed

import java.util.ConcurrentModificationException
import java.util.NoSuchElementException

open class PersistentMapMutableIterator<out K, out V, T>(
    private val map: PersistentHashMapBuilder<K, V>,
    path: Array<BaseMapIterator<K, V, T>>
) :
    TrieNodeBaseIterator<K, V, T>(
        map.root,
        path
    ),
    MutableIterator<T> {

    private var lastKey: K? = null
    private var canRemove = false
    private var expectedModCount = map.modCount

    // Each trie level consumes 5 bits of the hash; beyond a shift of 30 the node is a collision node.
    private fun fillPath(hash: Int, node: TrieNode<*, *>, key: @UnsafeVariance K, level: Int) {
        val requiredShift = level * 5
        // Past the hashed levels the node is scanned linearly over key/value pairs, stepping by 2
        // until the key matches.
        if (requiredShift > 30) {
            path[level].reset(node.buffer.size, 0, node.buffer)
            while (path[level].buffer[path[level].index] != key) {
                path[level].index += 2
            }
            index = level
            return
        }
        // The bit for this level's hash digit picks either an inline entry, where the path stops,
        // or a child node, into which the walk recurses.
        val bitIndex = 1 shl hash.extractBits(requiredShift)
        if (node.hasEntryAt(bitIndex)) {
            val entryIndex = node.entryIndex(bitIndex)
            path[level].reset(Integer.bitCount(node.entryBitmap) * 2, entryIndex, node.buffer)
            index = level
            return
        }
        val nodeIndex = node.nodeIndex(bitIndex)
        val nextNode = node.nodeAt(nodeIndex)
        path[level].reset(Integer.bitCount(node.entryBitmap) * 2, nodeIndex, node.buffer)
        fillPath(hash, nextNode, key, level + 1)
    }

    @Suppress("UNCHECKED_CAST")
    override fun next(): T {
        if (map.modCount != expectedModCount) throw ConcurrentModificationException()
        if (!hasNext()) throw NoSuchElementException()
        lastKey = path[index].buffer[path[index].index] as K
        canRemove = true
        return super.next()
    }

    @Suppress("UNCHECKED_CAST")
    override fun remove() {
        if (!canRemove) throw IllegalStateException()
        if (hasNext()) {
            if (!hasNext()) throw NoSuchElementException()
            val originalKey = path[index].buffer[path[index].index] as K
            map.remove(lastKey)
            fillPath(originalKey.hashCode(), map.root, originalKey, 0)
        } else {
            map.remove(lastKey)
        }
        lastKey = null
        canRemove = false
        expectedModCount = map.modCount
    }
}
