/*
 * Holds a list of group items with two lookups. indexMap, built eagerly, maps each item's key to a
 * GroupOffset carrying its position, running start and count. keyMap, built from the same items on
 * first use, hands items out by key and consumes them. shiftPositionsAfter resizes one group and
 * moves the later groups by walking the SwissHashMap's control words and value slots directly.
 */
package unnamed

/**
 * 按组的 key 建立索引, 记录每组在全列表中的起始位置和大小
 */
class GroupedItemIndex(val startIndex: Int, val items: ArrayList<GroupItem>) {

    private val keyMap: MultiValueMap by lazy {
        MultiValueMap(items)
    }

    val offsets = ArrayList<Any>()

    var groupCount: Int = 0

    val indexMap: SwissHashMap<GroupOffset>

    init {
        if (startIndex < 0) {
            Checks.fail("Invalid start index")
        }
        // offset is the running total of earlier counts: counts 2, 3 and 4 give starts 0, 2 and 5.
        var offset = 0
        indexMap = SwissHashMap<GroupOffset>().apply {
            items.forEachIndexed { index, groupIndexItem ->
                put(groupIndexItem.key, GroupOffset(index, offset, groupIndexItem.count))
                offset += groupIndexItem.count
            }
        }
    }

    /**
     * This consumes what it returns. With three items under one key, calls return them in order,
     * and the second call collapses the remaining item back to a plain value. A fourth call
     * returns null, and a null key looks up the index alone.
     */
    fun findItemByKey(index: Int, key: Any?): GroupItem? {
        val realKey: Any = if (key != null) JoinedKey(key, index) else index

        val map = keyMap.map

        val mappedValue = map[realKey]

        return if (mappedValue == null) {
            null
        } else if (mappedValue is MultiValue) {
            // 同一个 key 对应多个值时, 取出第一个
            val mappedItem = mappedValue.removeAt(0)
            if (mappedValue.isEmpty()) {
                map.remove(realKey)
            }
            if (mappedValue.size == 1) {
                map[realKey] = mappedValue.first()
            }
            mappedItem as GroupItem?
        } else {
            map.remove(realKey)
            mappedValue as GroupItem?
        }
    }

    /**
     * Returns false when nothing is stored under index. Otherwise it sets that group's size to n
     * and adds the difference to every other group starting at or after it; for example, a size
     * change from 3 to 5 moves a group at 7 to 9.
     */
    fun shiftPositionsAfter(index: Int, n: Int): Boolean {
        val slotRef = indexMap.get(index)
        if (slotRef == null) {
            return false
        } else {
            val position = slotRef.startIndex
            val size = n - slotRef.size
            slotRef.size = n
            if (size != 0) {
                val groups = indexMap.values
                val controls = indexMap.controls

                val lastGroupIndex = controls.size - 2

                if (lastGroupIndex >= 0) {
                    var groupIndex = 0
                    // 逐组扫描控制字节, 只处理已占用的槽位, 平移其后各组的起始位置
                    while (true) {
                        var bitsRepr: Long = controls[groupIndex]
                        if (((bitsRepr.inv() shl 7) and bitsRepr and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            // Each group word gives 8 slots except the last, where the inverted
                            // difference is -1 and gives 7, after which the loop stops.
                            val slotCount = 8 - ((groupIndex - lastGroupIndex).inv() ushr 31)
                            for (i in 0 until slotCount) {
                                if ((bitsRepr and 0xffL) < 128L) {
                                    val groupOffset = groups[(groupIndex shl 3) + i] as GroupOffset
                                    if ((groupOffset.startIndex >= position) &&
                                        !(groupOffset.equals(slotRef))
                                    ) {
                                        val new = groupOffset.startIndex + size
                                        // A result below zero leaves that start unchanged.
                                        if (new >= 0) {
                                            groupOffset.startIndex = new
                                        }
                                    }
                                }
                                bitsRepr = bitsRepr shr 8
                            }

                            if (slotCount != 8) {
                                break
                            }
                        }
                        if (groupIndex == lastGroupIndex) {
                            break
                        }
                        groupIndex++
                    }
                }
            }
            return true
        }
    }
}
