/*
 * Turns picker rows and groups into scroll-bar marks, and maps between scroll progress, list
 * positions and group titles. Marks are computed once, at construction, from the given state.
 */
package unnamed

import com.welririx.trimphotolib.module.album.localpic.newpicker.PickerState

class PickerMarkSource(val rows: PickerState) : ScrollMarkProvider {

    // 激活的行
    val items: List<ScrollMark> = run {
        val rowList = rows.rowInfos
        val sizes = rows.items

        if (rowList.isEmpty()) emptyList()
        else {
            // If no row is active, row 0 becomes the only mark source.
            val activeIndexRows = rowList.mapIndexedNotNull { index, it -> if (it.isActive) index else null }
                .ifEmpty { listOf(0) }

            val mapRes = activeIndexRows.map { row ->
                val selfRow = rowList[row]
                val selfName = selfRow.value

                //  该行对应的条目位置
                val previousRow = rowList.getOrNull(row)?.itemIndex ?: -1
                when (previousRow) {
                    -1 -> null
                    else -> {
                        //  相对位置
                        val p = if (sizes.size <= 1) 0f else (previousRow.toFloat() / (sizes.size - 1))
                        ScrollMark(p, selfName.toString())
                    }
                }
            }.mapNotNull { it }
            mapRes
        }
    }

    override fun marks() = items

    override fun positionFor(progress: Float) = run {
        if (rows.items.size == 0) {
            -1
        } else {
            val p = CoercionUtils.coerceFloat(progress, 0f, 1f)
            // 位置离散
            if (p == 0f) {
                // Progress 0 goes to the first group's position rather than to an item.
                rows.positionOfGroup(0)
            } else {
                rows.positionOfItem(MathRounder.round(p * (rows.items.size - 1)))
            }
        }
    }

    override fun labelFor(position: Int): String? {
        val memory = rows.groupIndexes
        val state = rows.groups

        // A negative group index means the position is in no group, so it gets no label.
        val rowsSize = memory.getOrNull(position) ?: -1
        return if (rowsSize >= 0) {
            // If the position has no item of its own, falls back to its group's first item.
            val realRows = rows.itemIndexAt(position).takeIf { it != -1 } ?: state.getOrNull(rowsSize)?.firstItemIndex ?: -1
            // 只关心读取分组，根据真实的行取出分组即可
            val group = state.getOrNull(rows.groupIndexOfItem(realRows))
            group?.title
        } else {
            null
        }
    }
}
