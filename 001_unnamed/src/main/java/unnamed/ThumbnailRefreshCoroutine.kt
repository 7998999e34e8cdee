/*
 * Applies a thumbnail sync event to the gallery's loaded rows. If the action value yields a status
 * list, each matching photo takes its incoming status, terminal statuses are recorded, and the row
 * is redrawn only when needed. Otherwise the event's unique ids are marked refreshing, their rows
 * redrawn, and the photo loader reloads them.
 */
package unnamed

import com.welririx.trimphotolib.bean.GlobalDataSync
import com.welririx.trimphotolib.views.gallery.view.GalleryLayout
import kotlinx.coroutines.CoroutineScope

fun applyThumbnailRefresh(view: GalleryLayout, data: GlobalDataSync) {
        val completedStatuses = terminalThumbnailStatuses
        val versionMap = view.thumbnailVersions
        val statusList = fromActionValue(data.actionValue)

        if (statusList != null) {
            val statusByUniqueId = StatusMapper.map(statusList)
            if (statusByUniqueId.isNotEmpty()) {
                val items = view.galleryAdapter?.items ?: emptyList()
                for (photoItem in items) {
                    val photo = photoItem.photoDetail ?: continue
                    val uniqueId = photo.id
                    val incomingStatus = statusByUniqueId[uniqueId] ?: continue
                    // This is read before the photo's status is overwritten below, so the change
                    // check compares against the previous value.
                    val currentStatus = ThumbnailRefreshState.getStatusOrDefault(uniqueId, photo.thumbnailStatus)
                    
                    if (incomingStatus in completedStatuses) {
                        ThumbnailRefreshState.markCompleted(incomingStatus, uniqueId, "gallery status event terminal")
                    }
                    
                    val refreshState = ThumbnailRefreshState.getCompletedRefresh(uniqueId)
                    photo.thumbnailStatus = incomingStatus
                    
                    val isStatusUnchanged = !StatusMapper.changed(incomingStatus, currentStatus)
                    val isVersionSynced = (refreshState != null &&
                            versionMap[uniqueId] == refreshState.version)
                    // A redraw is skipped only when the status is unchanged and the status is
                    // non-terminal, or no completed refresh exists, or the stored version already
                    // matches. For example, a repeated terminal status with a newer completed
                    // version still redraws once.
                    val shouldSkipUpdate = isStatusUnchanged && (incomingStatus !in completedStatuses || refreshState == null || isVersionSynced)
                    
                    if (!shouldSkipUpdate) {
                        view.galleryAdapter?.refreshItemById(uniqueId, NotifyType.Notify_Image)
                    }
                    // The version is stored after the skip decision, so the next identical
                    // terminal event with the same version skips the redraw.
                    if (refreshState != null) {
                        versionMap[uniqueId] = refreshState.version
                    }
                }
            }
        } else {
            // This branch handles events whose action value yields no status list.
            val expandedIds = data.uniqueIds.toUniqueIdSet()
            if (expandedIds.isNotEmpty()) {
                ThumbnailRefreshState.markRefreshing(expandedIds, "gallery refresh event")
                val items = view.galleryAdapter?.items ?: emptyList()
                for (photoItem in items) {
                    val photo = photoItem.photoDetail ?: continue
                    val uniqueId = photo.id
                    if (uniqueId in expandedIds) {
                        // Rows named in the event get status 2 and are redrawn before the loader
                        // refreshes their ids.
                        photo.thumbnailStatus = 2
                        view.galleryAdapter?.refreshItemById(uniqueId, NotifyType.Notify_Image)
                    }
                }
                view.photoLoader.refresh(expandedIds)
            }
        }
}

/** A thumbnail sync event applied to the gallery's rows. */
class ThumbnailRefreshCoroutine(
    private val view: GalleryLayout,
    private val data: GlobalDataSync
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = applyThumbnailRefresh(view, data)
}
