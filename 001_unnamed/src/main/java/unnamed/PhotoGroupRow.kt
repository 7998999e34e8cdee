package unnamed

import com.welririx.trimphotolib.bean.PhotoDetail

/**
 * A row of a photo grid grouped by month: a month's header, or one of the month's photos. A month's header holds in
 * [daysList] the same month grouped by day: each day's header, then its photos. PhotoItem(row) makes the grid's item.
 */
class PhotoGroupRow(
    val itemType: ItemType,
    val photo: PhotoDetail.PhotoInfo?,
    val year: Int,
    val month: Int,
    val day: Int,
    /** The photo's place in its day (0 for a header). */
    val dayIndex: Int = 0,
    /** The photo's place in the whole list (0 for a header). */
    val index: Int = 0,
    val daysList: List<PhotoGroupRow> = emptyList(),
) {
    val isMonthHeader get() = itemType == ItemType.Header && daysList.isNotEmpty()
    val date get() = "%04d-%02d-%02d".format(year, month, day)
    val dayTitle get() = DateFormats.formatDateWithDay(year, month, day)
    val monthTitle get() = DateFormats.formatMonthYear(year, month, false)

    companion object {
        /** The rows of [photos] (newest first): each month's header, then the month's photos. */
        fun group(photos: List<PhotoDetail.PhotoInfo>): List<PhotoGroupRow> {
            val rows = ArrayList<PhotoGroupRow>()
            var index = 0
            photos.map { it to dayOf(it) }.groupBy { (_, d) -> d.first to d.second }.values.forEach { inMonth ->
                val days = ArrayList<PhotoGroupRow>()
                val photoRows = ArrayList<PhotoGroupRow>()
                inMonth.groupBy { it.second }.forEach { (d, inDay) ->
                    days += PhotoGroupRow(ItemType.Header, null, d.first, d.second, d.third)
                    inDay.forEachIndexed { dayIndex, (photo, _) ->
                        val row = PhotoGroupRow(ItemType.Nomal, photo, d.first, d.second, d.third, dayIndex, index++)
                        days += row
                        photoRows += row
                    }
                }
                val first = inMonth.first().second
                rows += PhotoGroupRow(ItemType.Header, null, first.first, first.second, first.third, daysList = days)
                rows += photoRows
            }
            return rows
        }

        /** Year, month and day the photo was taken ("yyyy:MM:dd HH:mm:ss"; the file's time when that is blank). */
        private fun dayOf(photo: PhotoDetail.PhotoInfo): Triple<Int, Int, Int> {
            val parts = Regex("\\d+").findAll(photo.photoDateTime?.takeUnless { it.isBlank() } ?: photo.dateTime.orEmpty()).take(3)
                .map { it.value.toInt() }.toList()
            return Triple(parts.getOrElse(0) { 0 }, parts.getOrElse(1) { 0 }, parts.getOrElse(2) { 0 })
        }
    }
}
