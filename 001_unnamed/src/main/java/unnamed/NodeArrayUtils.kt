/*
 * Helpers over a flat IntArray with five ints per node, and a sorted list of NodeItem values.
 */
package unnamed

import java.util.ConcurrentModificationException

object NodeArrayUtils {

    fun getDataOffset(index: Int, nodes: IntArray): Int {
        return nodes[index * 5 + 3]
    }

    /**
     * Turns a miss into its insertion point: a result of -3 from binarySearchList becomes 2.
     */
    fun binarySearchNodes(list: ArrayList<NodeItem>, hashCode: Int, nodeListLength: Int): Int {
        val res = binarySearchList(list, hashCode, nodeListLength)
        return if (res >= 0) {
            res
        } else {
            -(res + 1)
        }
    }

    fun binarySearchList(list: ArrayList<NodeItem>, hashCode: Int, dataLength: Int): Int {
        var low = 0
        var high = list.size - 1
        while (low <= high) {
            val mid = (low + high).ushr(1)
            // A negative value is shifted up by dataLength before comparing; for example, -2 with
            // dataLength 10 compares as 8.
            val midVal = list[mid].value.let { if (it < 0) it + dataLength else it }
            val cmp = Integer.compare(midVal, hashCode)
            when {
                cmp < 0 -> low = mid + 1
                cmp > 0 -> high = mid - 1
                else -> return mid
            }
        }
        return -(low + 1)
    }

    fun countNodeItems(index: Int, nodes: IntArray): Int {
        val indexBottomEntry = nodes[index * 5 + 4]
        val indexBitmap = nodes[index * 5 + 1]
        // Adds the set bits left after shifting the slot-1 bitmap right by 28 to the count in slot
        // 4.
        val indexAtCount = Integer.bitCount(indexBitmap shr 28)
        return indexBottomEntry + indexAtCount
    }

    fun setNodeIndex(index: Int, blockIndex: Int, nodes: IntArray) {
        // The mask keeps the top 6 bits of slot 1 and clears the low 26, which the next line fills
        // with blockIndex.
        nodes[index * 5 + 1] = nodes[index * 5 + 1] and 0xFC000000.toInt()
        nodes[index * 5 + 1] = nodes[index * 5 + 1] or blockIndex
    }

    fun throwConcurrentModification() {
        throw ConcurrentModificationException()
    }
}
