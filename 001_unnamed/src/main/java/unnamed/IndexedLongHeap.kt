/*
 * Keeps long keys in an array min-heap and gives each insert a slot id that stays tied to its key
 * as swaps move it. keys and slots run in parallel by heap position, and positions maps a slot to
 * its heap position. positions entries of unused slots chain from freeSlot to the next free slot.
 * All three arrays must be assigned before add.
 */
package unnamed

// 自定义索引堆 (Min-Heap)
class IndexedLongHeap {
    lateinit var keys: LongArray
    lateinit var slots: IntArray
    lateinit var positions: IntArray
    var size: Int = 0
    var freeSlot: Int = 0

    /**
     * 向最小堆中插入一个新元素。
     *
     * 该方法不仅会将元素添加到堆中，还会维护一个槽位映射机制，
     * 并确保堆的最小堆性质通过向上冒泡操作得以恢复。
     *
     * @param key 要插入的键值，用于比较和排序
     * @return 返回分配给该键值的槽位ID
     */
    fun add(key: Long): Int {
        // 扩容检查
        if (size + 1 > keys.size) {
            val newCap = keys.size * 2
            val newKeys = LongArray(newCap)
            val newSlots = IntArray(newCap)
            keys.copyInto(newKeys)
            slots.copyInto(newSlots, 0, 0, slots.size)
            keys = newKeys
            slots = newSlots
        }

        val pos = size++
        val slot = freeSlot

        // 槽位扩容检查
        if (freeSlot >= positions.size) {
            val newCap = positions.size * 2
            val newPos = IntArray(newCap)
            // Each new entry links slot i to i + 1 as the next free slot, and the copy then
            // restores the old entries.
            for (i in 0 until newCap) newPos[i] = i + 1
            positions.copyInto(newPos, 0, 0, positions.size)
            positions = newPos
        }

        // 更新空闲槽位指针
        freeSlot = positions[slot]

        keys[pos] = key
        positions[slot] = pos
        slots[pos] = slot

        // Heapify up (向上冒泡维护最小堆性质)
        var currentPos = pos
        while (currentPos > 0) {
            // For p = 4, ((4 + 1) ushr 1) - 1 = 1; for p = 2 the parent is 0.
            val parent = (currentPos + 1 ushr 1) - 1
            if (keys[parent] <= keys[currentPos]) break
            swap(parent, currentPos)
            currentPos = parent
        }
        return slot
    }

    fun swap(i: Int, j: Int) {
        val tmpKey = keys[i]
        keys[i] = keys[j]
        keys[j] = tmpKey
        val tmpSlot = slots[i]
        slots[i] = slots[j]
        slots[j] = tmpSlot
        // The slot maps must follow the moved keys, or returned slot ids would point at the wrong
        // positions.
        positions[slots[i]] = i
        positions[slots[j]] = j
    }
}
