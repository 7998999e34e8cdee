package com.welririx.trimphotolib.module.album.localpic.newpicker

import com.welririx.trimphotolib.module.album.localpic.bean.PictureInfo
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The picker's rows: each date group is one header row followed by one row per picture, the same
 * layout as PictureIndex. For example, groups of 3 and 2 pictures give header 0, pictures 1–3,
 * header 4 and pictures 5–6. rowPictureIndices holds -1 on a header row.
 */
class LocalPhotoPickerRows(
    val pictures: List<PictureInfo>,
    val dateGroups: MutableList<DateGroup>,
    val labelFormatter: (String) -> String
) {
    companion object {
        /**
         * Groups adjacent pictures taken on the same day ("yyyy-MM-dd" key), in the given order. The
         * counts cover pictures that can be uploaded.
         */
        fun build(pictures: List<PictureInfo>, labelFormatter: (String) -> String): LocalPhotoPickerRows {
            val format = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
            val groups = ArrayList<DateGroup>()
            pictures.forEachIndexed { index, picture ->
                val dateKey = format.format(Date(picture.dateTakenStamp))
                val last = groups.lastOrNull()
                val group = if (last?.dateKey == dateKey) last else DateGroup(dateKey, labelFormatter(dateKey), index, 0, 0, 0)
                val selectable = if (picture.isUploadSupported) 1 else 0
                val selected = if (picture.isUploadSupported && picture.isSelect) 1 else 0
                val updated = group.copy(count = group.count + 1, selectableCount = group.selectableCount + selectable, selectedCount = group.selectedCount + selected)
                if (group === last) groups[groups.lastIndex] = updated else groups.add(updated)
            }
            return LocalPhotoPickerRows(pictures, groups, labelFormatter)
        }
    }

    /** start and count address pictures. */
    data class DateGroup(
        val dateKey: String,
        val dateText: String,
        val start: Int,
        val count: Int,
        val selectableCount: Int,
        val selectedCount: Int
    )

    val rowGroupIndices = ArrayList<Int>()
    val rowPictureIndices = ArrayList<Int>()
    private val pictureRows = IntArray(pictures.size) { -1 }

    init {
        dateGroups.forEachIndexed { groupIndex, group ->
            rowGroupIndices.add(groupIndex)
            rowPictureIndices.add(-1)
            for (index in group.start until group.start + group.count) {
                pictureRows[index] = rowPictureIndices.size
                rowGroupIndices.add(groupIndex)
                rowPictureIndices.add(index)
            }
        }
    }

    fun rowCount(): Int = rowPictureIndices.size

    fun isHeader(row: Int): Boolean = rowPictureIndices.getOrNull(row) == -1

    fun pictureIndexAt(row: Int): Int = rowPictureIndices.getOrElse(row) { -1 }

    fun groupIndexOf(row: Int): Int = rowGroupIndices.getOrElse(row) { -1 }

    fun adapterPositionOf(pictureIndex: Int): Int = pictureRows.getOrElse(pictureIndex) { -1 }

    /** The group's header row through its last picture row, or null for an unknown date. */
    fun rangeOf(dateKey: String): IntRange? {
        val groupIndex = dateGroups.indexOfFirst { it.dateKey == dateKey }
        if (groupIndex < 0) return null
        val headerRow = rowGroupIndices.indexOf(groupIndex)
        return headerRow..headerRow + dateGroups[groupIndex].count
    }
}

/** The picker names the row building task from its own package. */
typealias BuildRowsTask = unnamed.BuildRowsTask
