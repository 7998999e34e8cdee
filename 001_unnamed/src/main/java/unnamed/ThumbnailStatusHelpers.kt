package unnamed

import com.welririx.trimphotolib.bean.PhotoItem

/*
 * The AI search page's view of the thumbnail states: the poller posts a RefreshThumbnail sync whose value is the
 * rows it asked about (each row's detail holds the new state), or only the ids whose thumbnails are being remade.
 */

object ThumbnailStatusUtils {
    /** The rows a RefreshThumbnail sync carries, or null when it carries none. */
    fun parseStatusList(actionValue: Any?): List<PhotoItem>? =
        (actionValue as? List<*>)?.filterIsInstance<PhotoItem>()?.takeIf { it.isNotEmpty() }

    /** Photo id to thumbnail state, for the rows that have both. */
    fun toStatusMap(list: List<PhotoItem>): Map<Long, Int> =
        list.mapNotNull { item -> item.photoDetail?.let { d -> d.thumbnailStatus?.let { d.id to it } } }.toMap()

    fun collectIds(statusMap: Map<Long, Int>): List<Long> = statusMap.keys.toList()

    /** A row is redrawn only when its state changed. */
    fun shouldNotify(newStatus: Int, oldStatus: Int?): Boolean = newStatus != oldStatus

    fun parseUniqueIds(uniqueIds: List<String?>): List<Long> = uniqueIds.mapNotNull { it?.toLongOrNull() }
}

/** The last known thumbnail states (kept by [ThumbnailRefreshState]) under the AI search page's names. */
object ThumbnailStatusCache {
    fun markTerminal(ids: Collection<Long>, reason: String) =
        ids.forEach { ThumbnailRefreshState.markCompleted(ThumbnailRefreshState.getStatusOrDefault(it, 0) ?: 0, it, reason) }

    fun markRefreshing(ids: Collection<Long>, reason: String) = ThumbnailRefreshState.markRefreshing(ids, reason)

    fun resolveStatus(id: Long, current: Int?): Int? = ThumbnailRefreshState.getStatusOrDefault(id, current)
}

/** Where the photos with [uniqueIds] sit in [items]: the first and the last position, or empty when none is there. */
object PhotoIndexUtils {
    fun findIndexRange(items: List<PhotoItem>, uniqueIds: List<String?>): List<Int> {
        val ids = uniqueIds.toSet()
        val positions = items.indices.filter { items[it].photoDetail?.id?.toString() in ids }
        return if (positions.isEmpty()) emptyList() else listOf(positions.first(), positions.last())
    }
}
