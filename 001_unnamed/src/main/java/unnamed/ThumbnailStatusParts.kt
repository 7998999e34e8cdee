package unnamed

import com.welririx.trimphotolib.bean.ThumbnailStatus

/*
 * Thumbnail states as the server reports them: 1 ready, 0 and 3 failed (final), 2 still being made (the only
 * state worth asking about again).
 */

/** The states that do not change any more without a new refresh. */
val terminalThumbnailStatuses: Set<Int> = setOf(0, 1, 3)

/** The statuses a thumbnail refresh event carries (its actionValue), or null for a plain refresh event. */
fun fromActionValue(actionValue: Any?): List<ThumbnailStatus>? =
    (actionValue as? List<*>)?.filterIsInstance<ThumbnailStatus>()

/** The photo ids of a sync event (sent as strings); ids that are not numbers are left out. */
fun List<String>.toUniqueIdSet(): Set<Long> = mapNotNull { it.toLongOrNull() }.toSet()

object StatusMapper {

    /** Photo id -> state, for the entries that carry both. */
    fun map(list: List<ThumbnailStatus>?): Map<Long, Int> {
        val result = LinkedHashMap<Long, Int>()
        list?.forEach { entry ->
            val id = entry.id ?: return@forEach
            val status = entry.thumbnailStatus ?: return@forEach
            result[id] = status
        }
        return result
    }

    /** The ids whose state is final. */
    fun ids(statusMap: Map<Long, Int>): List<Long> =
        statusMap.filterValues { it in terminalThumbnailStatuses }.keys.toList()

    fun changed(newStatus: Int?, oldStatus: Int?): Boolean = newStatus != oldStatus

    /** A photo is asked about while its thumbnail is still being made and no final answer came for it. */
    fun needsPolling(id: Long, status: Int?, answeredIds: Set<Long>): Boolean =
        status != null && status !in terminalThumbnailStatuses && id !in answeredIds
}

object ThumbnailStatusRequester {
    /** The states of [ids] from the server; empty when the request fails. */
    suspend fun request(ids: List<Long>): List<ThumbnailStatus> = ThumbnailStatusRequestLambda(ids).run().orEmpty()
}
