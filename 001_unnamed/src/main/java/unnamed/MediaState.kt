/*
 * Builds the release-space selection list from item states. create groups items by calendar day,
 * emits each day's header row followed by its media rows, and records where each day sits. The
 * lookups then map group keys, item ids and adapter positions back to rows and headers.
 */
package unnamed

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The release-space selection list's rows: one date header per day, then that day's media. */
class MediaState(val items: List<GalleryItem?>, val groups: List<Placement>) {
    /** A day's rows: its header at adapterPosition, its media from start, size rows long. */
    data class Placement(val header: GalleryItem.DateHeader, val adapterPosition: Int, val start: Int, val size: Int) {
        val firstAdapterPosition: Int get() = start
        val title: String get() = header.label
        val fastScrollLabel: String get() = header.yearLabel
    }

    /**
     * Maps each group key to its index in groups, so indexOfGroup finds the placement without a
     * scan.
     */
    val groupIndex: Map<String, Int> = groups.withIndex().associate { it.value.header.groupKey to it.index }
    val groupKeyByItemId: Map<String, String> =
        groups.flatMap { group -> group.header.itemIds.map { it to group.header.groupKey } }.toMap()

    /** The header's adapter position of a group, or -1. */
    fun indexOfGroup(groupKey: String): Int = groupIndex[groupKey]?.let { groups[it].adapterPosition } ?: -1

    /** A media row's adapter position, or -1. */
    fun indexOfItem(itemId: String): Int = items.indexOfFirst { it is GalleryItem.Media && it.item.id == itemId }

    /**
     * Takes the last header at or before position, and keeps it only while position is inside its
     * media; e.g. a header at 0 with 3 media covers 0 to 3.
     */
    fun findGroupForPosition(position: Int): Placement? =
        groups.lastOrNull { it.adapterPosition <= position }?.takeIf { position < it.start + it.size }

    fun headerAt(position: Int): GalleryItem.DateHeader? = findGroupForPosition(position)?.header

    companion object {
        fun create(items: List<ReleaseSpaceItemState>, dateLabel: (String) -> String): MediaState {
            val dayFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            val rows = mutableListOf<GalleryItem?>()
            val groups = mutableListOf<Placement>()
            // groupBy keeps first-seen order, so days follow the input order and are not sorted
            // here.
            items.groupBy { dayFormat.format(Date(it.timeMillis())) }.forEach { (groupKey, dayItems) ->
                val time = dayItems.first().timeMillis()
                val header = GalleryItem.DateHeader(
                    groupKey, dateLabel(groupKey), dayItems.map { it.id }, dayItems.count { it.isSelected },
                    dayItems.size, time, groupKey.substring(0, 4)
                )
                // Each header takes the current row count and its media follow; e.g. after 4 rows,
                // a 2-item day gets header 4 and media 5 and 6.
                groups.add(Placement(header, rows.size, rows.size + 1, dayItems.size))
                rows.add(header)
                dayItems.mapTo(rows) { GalleryItem.Media(it, groupKey) }
            }
            return MediaState(rows, groups)
        }

        /**
         * A taken time of zero or less falls back to the modified time.
         */
        private fun ReleaseSpaceItemState.timeMillis(): Long = dateTakenMs.takeIf { it > 0 } ?: dateModifiedMs
    }
}
