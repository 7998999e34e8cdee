/*
 * Builds and queries a flat row layout for a date-grouped picture grid. create sorts the pictures
 * in place, splits them into runs that share a formatted taken date, and gives each run one header
 * row followed by one row per picture. Arrays indexed by row (group, header flag, column, stable
 * id) and by picture (row) are filled once, so converting between rows and pictures is mostly an
 * array read; groupIndexOfPicture instead binary-searches the ordered groups. A second pass builds
 * month buckets. setSelected is the only mutator: it updates a picture's flag and its group's
 * selected count, which itemAt then reports in freshly built headers.
 */
package com.welririx.trimphotolib.module.album.localpic.newpicker

import androidx.recyclerview.widget.RecyclerView
import com.welririx.trimphotolib.module.album.localpic.bean.PictureInfo
import com.welririx.trimphotolib.module.album.localpic.bean.PictureType
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.ceil
import kotlin.math.max
import unnamed.PhotoRangeDelta
import unnamed.PictureComparator
import unnamed.PictureDates
import unnamed.RowRange
import unnamed.parseLongOrNull

/**
 * Every row-indexed array has length totalRowCount(), and pictureRows has one entry per picture;
 * pictures is the same list passed to create, now sorted.
 */
internal class PictureIndex(
    val pictures: ArrayList<PictureInfo>,
    val groups: ArrayList<GroupIndex>,
    val months: List<MonthIndex>,
    val pictureRows: IntArray,
    val rowGroups: IntArray,
    val headerRows: BooleanArray,
    val rowColumns: IntArray,
    val stableIds: LongArray,
    val labelFormatter: (String) -> String
) {
    companion object {
        fun create(
            source: ArrayList<PictureInfo>,
            labelFormatter: (String) -> String
        ): PictureIndex {
            val groups = ArrayList<GroupIndex>()
            // Empty input yields an index with no rows, so every lookup falls through to its -1,
            // null, false or NO_POSITION default.
            if (source.isEmpty()) return PictureIndex(source, groups, emptyList(), intArrayOf(), intArrayOf(), booleanArrayOf(), intArrayOf(), longArrayOf(), labelFormatter)

            // Sorting must come first, because grouping below only merges adjacent pictures with
            // equal date keys, so the comparator's order decides the groups.
            source.sortWith(PictureComparator())
            var currentDate: String? = null
            var startPictureIndex = 0
            var pictureCount = 0
            var selectableCount = 0
            var selectedCount = 0
            var groupPosition = -1
            // Rewrites the group at groupPosition with the final counts while keeping its
            // startRowIndex. It must run before the next group is appended, because that group's
            // start row is computed from the previous group's pictureCount.
            fun finishCurrent(dateKey: String?) {
                if (groupPosition < 0 || dateKey == null) return
                groups[groupPosition] = GroupIndex(
                    dateKey = dateKey,
                    label = labelFormatter(dateKey),
                    startPictureIndex = startPictureIndex,
                    pictureCount = pictureCount,
                    selectableCount = selectableCount,
                    selectedCount = selectedCount,
                    startRowIndex = groups[groupPosition].startRowIndex
                )
            }

            source.forEachIndexed { pictureIndex, picture ->
                val dateKey = PictureDates.dateFormat.get()!!.format(Date(PictureDates.takenStamp(picture)))
                // A new key opens a group whose header sits one row past the previous group's last
                // picture row. After a group starting at row 0 with 3 pictures (rows 1 to 3), the
                // next header lands on row 4.
                if (dateKey != currentDate) {
                    finishCurrent(currentDate)
                    currentDate = dateKey
                    startPictureIndex = pictureIndex
                    pictureCount = 0
                    selectableCount = 0
                    selectedCount = 0
                    groupPosition++
                    groups += GroupIndex(
                        dateKey = dateKey,
                        label = labelFormatter(dateKey),
                        startPictureIndex = pictureIndex,
                        pictureCount = 0,
                        selectableCount = 0,
                        selectedCount = 0,
                        startRowIndex = groups.lastOrNull()?.let { it.startRowIndex + it.pictureCount + 1 } ?: 0
                    )
                }
                // Every picture counts toward pictureCount. Only upload-supported pictures count
                // as selectable, and only those that are also selected count as selected.
                pictureCount++
                if (picture.isUploadSupported) {
                    selectableCount++
                    if (picture.isSelect) selectedCount++
                }
            }
            // Closes the last group, which no later key change would finish.
            finishCurrent(currentDate)

            // The picture at offset k in its group sits at row startRowIndex + 1 + k.
            val pictureRows = IntArray(source.size) { -1 }
            groups.forEach { group ->
                for (pictureIndex in group.startPictureIndex until group.startPictureIndex + group.pictureCount) {
                    pictureRows[pictureIndex] = group.startRowIndex + 1 + (pictureIndex - group.startPictureIndex)
                }
            }
            // One header row per group plus one row per picture, so groups of 3 and 2 pictures
            // give 7 rows.
            val rowCount = groups.lastOrNull()?.let { it.startRowIndex + it.pictureCount + 1 } ?: 0
            val rowGroups = IntArray(rowCount) { -1 }
            val headerRows = BooleanArray(rowCount)
            val rowColumns = IntArray(rowCount)
            // Groups tile the whole row range without gaps, so the loop below overwrites every
            // NO_ID default.
            val stableIds = LongArray(rowCount) { RecyclerView.NO_ID }
            groups.forEachIndexed { groupIndex, group ->
                rowGroups[group.startRowIndex] = groupIndex
                headerRows[group.startRowIndex] = true
                stableIds[group.startRowIndex] = GalleryItem.DateHeader(
                    dateKey = group.dateKey,
                    label = group.label,
                    selectableCount = group.selectableCount,
                    selectedCount = group.selectedCount
                ).stableId
                for (pictureIndex in group.startPictureIndex until group.startPictureIndex + group.pictureCount) {
                    val row = group.startRowIndex + 1 + (pictureIndex - group.startPictureIndex)
                    rowGroups[row] = groupIndex
                    // Column in a three-wide grid, counted from the group's first picture, so each
                    // group restarts at column 0; offset 4 gives column 1.
                    rowColumns[row] = (pictureIndex - group.startPictureIndex) % 3
                    // A numeric picture id becomes the stable id; otherwise the file path's hash
                    // is used, and two different paths can share that hash.
                    stableIds[row] = source[pictureIndex].pictureId.parseLongOrNull()
                        ?: source[pictureIndex].filePath.hashCode().toLong()
                }
            }

            val months = if (source.isEmpty()) {
                emptyList()
            } else {
                // Months come from the same taken stamps read through this Calendar. A bucket
                // closes on each change of year or month, so only adjacent pictures in the sorted
                // order share a bucket.
                val calendar = Calendar.getInstance(Locale.CHINA)
                val buckets = ArrayList<MonthIndex>()
                var currentYear = Int.MIN_VALUE
                var currentMonth = Int.MIN_VALUE
                var monthStart = 0
                var previousBucketYear: Int? = null
                fun addBucket(nextIndex: Int) {
                    val count = nextIndex - monthStart
                    if (count <= 0) return
                    // The year label shows on the first bucket and whenever the year differs from
                    // the previous bucket's year.
                    val showYear = previousBucketYear == null || previousBucketYear != currentYear
                    // rowCount packs seven dots per row with a minimum of one, so 15 pictures give
                    // ceil(15 / 7) = 3 rows. startAdapterRow is the row of the month's first
                    // picture, not of a date header.
                    buckets += MonthIndex(
                        key = "$currentYear-$currentMonth",
                        year = currentYear,
                        month = currentMonth,
                        startPictureIndex = monthStart,
                        pictureCount = count,
                        startAdapterRow = pictureRows.getOrNull(monthStart) ?: RecyclerView.NO_POSITION,
                        startVirtualDotIndex = monthStart,
                        rowCount = max(1, ceil(count / 7f).toInt()),
                        showYearLabel = showYear
                    )
                    previousBucketYear = currentYear
                }

                source.forEachIndexed { pictureIndex, picture ->
                    calendar.timeInMillis = PictureDates.takenStamp(picture)
                    val year = calendar.get(Calendar.YEAR)
                    val month = calendar.get(Calendar.MONTH) + 1
                    // The first picture only opens a bucket; each later change of year or month
                    // closes the current bucket at this index.
                    if (pictureIndex == 0) {
                        currentYear = year
                        currentMonth = month
                        monthStart = 0
                    } else if (year != currentYear || month != currentMonth) {
                        addBucket(pictureIndex)
                        currentYear = year
                        currentMonth = month
                        monthStart = pictureIndex
                    }
                }
                // Flushes the month still open after the last picture.
                addBucket(source.size)
                buckets
            }
            return PictureIndex(source, groups, months, pictureRows, rowGroups, headerRows, rowColumns, stableIds, labelFormatter)
        }
    }

    data class GroupIndex(
        val dateKey: String,
        val label: String,
        val startPictureIndex: Int,
        val pictureCount: Int,
        val selectableCount: Int,
        val selectedCount: Int,
        val startRowIndex: Int
    )

    data class MonthIndex(
        val key: String,
        val year: Int,
        val month: Int,
        val startPictureIndex: Int,
        val pictureCount: Int,
        val startAdapterRow: Int,
        val startVirtualDotIndex: Int,
        val rowCount: Int,
        val showYearLabel: Boolean
    )

    fun pictureRow(pictureIndex: Int): Int = pictureRows.getOrElse(pictureIndex) { RecyclerView.NO_POSITION }
    fun rowRangeOf(dateKey: String): RowRange? {
        // Linear search by key, returning null for an unknown key. The range runs from the header
        // row to the last picture row, so start 4 with 2 pictures gives 4 to 6.
        val group = groups.firstOrNull { it.dateKey == dateKey } ?: return null
        return RowRange(group.startRowIndex, group.startRowIndex + group.pictureCount, 1)
    }

    fun groupIndexOfPicture(pictureIndex: Int): Int {
        // Binary search works because groups hold consecutive, non-overlapping picture ranges in
        // ascending order. Negative or out-of-range indexes give -1.
        if (pictureIndex < 0 || groups.isEmpty()) return -1
        var low = 0
        var high = groups.lastIndex
        while (low <= high) {
            // The unsigned shift halves the sum without the result turning negative if the
            // addition overflows.
            val mid = (low + high).ushr(1)
            val group = groups[mid]
            val start = group.startPictureIndex
            val end = start + group.pictureCount - 1
            when {
                pictureIndex < start -> high = mid - 1
                pictureIndex > end -> low = mid + 1
                else -> return mid
            }
        }
        return -1
    }

    /**
     * Same formula as the row count in create, so the result equals the length of the row arrays.
     */
    fun totalRowCount(): Int = groups.lastOrNull()?.let { it.startRowIndex + it.pictureCount + 1 } ?: 0

    fun groupStartRow(pictureIndex: Int): Int {
        val groupIndex = groupIndexOfPicture(pictureIndex)
        return if (groupIndex < 0) RecyclerView.NO_POSITION else groups[groupIndex].startRowIndex
    }
    fun isHeaderRow(row: Int): Boolean = headerRows.getOrElse(row) { false }

    fun pictureIndexOfRow(row: Int): Int {
        val groupIndex = rowGroups.getOrElse(row) { -1 }
        if (groupIndex < 0) return RecyclerView.NO_POSITION
        val group = groups[groupIndex]
        // A header row gives offset -1, and a row outside the table has no group, so both yield
        // NO_POSITION.
        val pictureOffset = row - group.startRowIndex - 1
        return if (pictureOffset in 0 until group.pictureCount) group.startPictureIndex + pictureOffset else RecyclerView.NO_POSITION
    }

    fun itemAt(row: Int): GalleryItem? {
        val groupIndex = rowGroups.getOrElse(row) { -1 }
        if (groupIndex < 0) return null
        val group = groups[groupIndex]
        // Headers are rebuilt on each call, so they carry the selectedCount as last changed by
        // setSelected.
        if (row == group.startRowIndex) {
            return GalleryItem.DateHeader(
                dateKey = group.dateKey,
                label = group.label,
                selectableCount = group.selectableCount,
                selectedCount = group.selectedCount
            )
        }
        val pictureIndex = group.startPictureIndex + row - group.startRowIndex - 1
        return GalleryItem.Media(pictures[pictureIndex], pictureIndex, group.dateKey)
    }

    fun setSelected(pictureIndex: Int, selected: Boolean): PhotoRangeDelta {
        val picture = pictures.getOrNull(pictureIndex) ?: return PhotoRangeDelta(0, 0, 0)
        // Returns all zeros for an invalid index, a picture that is not upload-supported, or one
        // already in the requested state, so repeated calls never count twice.
        if (!picture.isUploadSupported || picture.isSelect == selected) return PhotoRangeDelta(0, 0, 0)
        picture.isSelect = selected
        val groupIndex = groupIndexOfPicture(pictureIndex)
        val delta = if (selected) 1 else -1
        // GroupIndex is immutable, so the list entry is replaced with a copy that holds the
        // adjusted count.
        if (groupIndex >= 0) groups[groupIndex] = groups[groupIndex].copy(selectedCount = groups[groupIndex].selectedCount + delta)
        // The photo and video parts only count their own type; a picture of any other type changes
        // only the total.
        val photoDelta = if (picture.type == PictureType.PHOTO) delta else 0
        val videoDelta = if (picture.type == PictureType.VIDEO) delta else 0
        return PhotoRangeDelta(delta, photoDelta, videoDelta)
    }
}
