/*
 * Turns the visible span of picker grid rows into a list of media indices to select, in two
 * passes. First, visible rows become a media index range. Then each index in that range is mapped
 * through the display state and widened by a radius. Any missing or empty input yields an empty
 * list.
 */
package unnamed

import com.welririx.trimphotolib.module.album.localpic.newpicker.PickerRows
import kotlin.math.max
import kotlin.math.min

object SelectionIndexFinder {
    /**
     * Selection-frame pass 1:
     * Convert each visible grid row into a media index range.
     */
    private fun deriveMediaRange(
        rows: PickerRows,
        lastVisiblePosition: Int,
        firstVisiblePosition: Int
    ): IntRange? {
        // A value of -1 for either position means no visible row; the two positions may come in
        // either order, since min and max sort them.
        if (lastVisiblePosition == -1 ||
            firstVisiblePosition == -1 ||
            rows.mediaItems.isEmpty()
        ) {
            return null
        }

        val rowStart = min(lastVisiblePosition, firstVisiblePosition)
            .coerceAtLeast(0)
        val rowEnd = max(lastVisiblePosition, firstVisiblePosition)
            .coerceAtMost(rows.rowCount() - 1)
        if (rowStart > rowEnd) {
            return null
        }

        var firstMediaIndex = -1
        var lastMediaIndex = -1
        // Rows whose mediaIndexAt is -1 are skipped, and the first and last hits bound the range;
        // e.g. rows 3..6 giving -1, 8, 9, -1 produce 8..9.
        for (rowIndex in rowStart..rowEnd) {
            val mediaIndex = rows.mediaIndexAt(rowIndex)
            if (mediaIndex != -1) {
                if (firstMediaIndex == -1) {
                    firstMediaIndex = mediaIndex
                }
                lastMediaIndex = mediaIndex
            }
        }

        if (firstMediaIndex == -1) {
            return null
        }

        val clampedStart = firstMediaIndex.coerceAtLeast(0)
        val clampedEnd = lastMediaIndex.coerceAtMost(rows.mediaItems.size - 1)
        return clampedStart..clampedEnd
    }

    /**
     * Selection-frame pass 2:
     * Map each media index through the display state
     * and fan out to nearby indices by radius.
     */
    private fun selectNearbyIndices(
        range: IntRange,
        displayState: DisplayState,
        radiusIn: Int,
        mediaItemCount: Int
    ): Set<Int> {
        val radius = radiusIn.coerceAtLeast(0)
        // A linked set drops overlaps between neighbouring windows while keeping first-insertion
        // order.
        val out = linkedSetOf<Int>()

        for (page in range) {
            val mediaIndex = DisplayIndexLookup.positionOf(page, displayState.positions) ?: -1
            if (mediaIndex == -1) continue

            // Example: radius 1, count 10, mapped indices 4 then 5 give {3,4,5,6}; an index of 0
            // gives start 0, and a negative radius acts as 0.
            val start = (mediaIndex - radius).coerceAtLeast(0)
            val end = (mediaIndex + radius).coerceAtMost(mediaItemCount - 1)
            for (index in start..end) {
                out.add(index)
            }
        }
        return out
    }

    @JvmStatic
    fun findSelectedIndices(
        rows: PickerRows,
        displayState: DisplayState,
        lastVisiblePosition: Int,
        firstVisiblePosition: Int,
        radius: Int,
        mediaItemCount: Int
    ): List<Int> {
        if (mediaItemCount <= 0) {
            return emptyList()
        }
        val range = deriveMediaRange(
            rows = rows,
            lastVisiblePosition = lastVisiblePosition,
            firstVisiblePosition = firstVisiblePosition
        ) ?: return emptyList()

        return selectNearbyIndices(
            range = range,
            displayState = displayState,
            radiusIn = radius,
            mediaItemCount = mediaItemCount
        ).toList()
    }
}
