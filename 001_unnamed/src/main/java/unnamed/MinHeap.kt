package unnamed

/**
 * Array binary min-heap. Children of i sit at 2i+1 and 2i+2, and its parent at (i-1)/2. swap keeps
 * each node's own index in step with its slot.
 */
internal open class MinHeap<T> where T : HeapNode, T : Comparable<T> {
    @Volatile
    private var size: Int = 0 // number of elements in this heap

    var items: Array<T?>? = null // storage (array heap)

    // - heap

    @Suppress("UNCHECKED_CAST")
    fun addLast(node: TimedEventLoop.TimedTask) {
        // Assumes this heap is a TimedTaskQueue. The node records its owning heap.
        node.setHeap(this as TimedEventLoop.TimedTaskQueue)
        var a = items
        when {
            // Capacity starts at 4 and doubles when full: 4 → 8 → 16.
            a == null -> a = arrayOfNulls<HeapNode>(4) as Array<T?> // initial capacity for heap
            size >= a.size -> a = a.copyOf(2 * size) // grow capacity
            else -> { /* no need to grow yet */ }
        }
        items = a
        val index = size
        size = index + 1

        a!![index] = node as T // place last
        node.heapIndex = index
        siftUp(index)
    }

    // - common for removal (maintain heap)

    fun removeAtIndex(index: Int): T {
        var i = index
        var a = items!!
        // put last element into the bucket instead and re-sift
        --size
        // Removing the last slot needs no re-sift. Otherwise the moved-in last element goes up if
        // smaller than its parent, and down if not.
        if (i < size) {
            swap(i, size)
            val pi = (i - 1) / 2
            if (i > 0 && a[i]!!.compareTo(a[pi]!!) < 0) {
                swap(i, pi)
                siftUp(pi)
            } else {
                while (true) {
                    val left = 2 * i + 1 // left child index
                    if (left >= size) break
                    val right = left + 1 // right child index
                    // Picks the smaller child. Ties go to the left child.
                    val min = if (right >= size || a[left]!!.compareTo(a[right]!!) <= 0) left else right
                    if (a[i]!!.compareTo(a[min]!!) <= 0) break
                    swap(i, min)
                    i = min
                }
            }
        }
        val result = a[size]
        // A removed node is detached: it has no heap and index -1.
        result!!.setHeap(null)
        result.setIndex(-1)
        a[size] = null // clear ref
        return result
    }

    fun siftUp(pIndex: Int) {
        var index = pIndex
        val a = items!!
        while (index > 0) {
            val parent = (index - 1) / 2
            if (a[parent]!!.compareTo(a[index]!!) <= 0) break
            swap(index, parent)
            index = parent
        }
    }

    fun swap(i: Int, j: Int) {
        val a = items!!
        val iVal = a[i]
        val jVal = a[j]
        a[i] = jVal
        a[j] = iVal
        jVal!!.setIndex(i)
        iVal!!.setIndex(j)
    }
}
