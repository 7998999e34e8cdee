/*
 * Asks the preview view model to refresh thumbnails for a set of ids and logs the start and
 * outcome through ThumbnailRefreshState. On success it emits a RefreshThumbnail sync event with
 * the ids as strings and optionally shows a toast.
 */
package unnamed

import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.GlobalDataSync
import com.welririx.trimphotolib.bean.Ids
import kotlinx.coroutines.CoroutineScope

class RefreshThumbnailCoroutine(
    private val request: Ids,
    private val repository: PhotoPreviewViewModel,
    private val showToast: Boolean,
    private val onResult: Function1<Boolean, Unit>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Null ids are dropped here and again before the event, so neither the logs nor the event
        // ever carry nulls.
        val photoIds = request.ids.filterNotNull()

        ThumbnailRefreshState.info(photoIds, "refresh request start")

        val success: Boolean = PhotoHttpUtil.requestNetwork(containsEvent = false) { repository.refreshThumbnail(request) }.isSuccess()

        if (!success) {
            ThumbnailRefreshState.error(photoIds, "refresh request failed")
        } else {
            ThumbnailRefreshState.info(photoIds, "refresh request success")

            val ids = request.ids.mapNotNull { it?.toString() }
            GlobalDataSyncBus.events.emit(GlobalDataSync(SyncActionType.RefreshThumbnail, ids))

            if (showToast) {
                repository.showToast(StringResources.getString(R.string.refresh_thumbnail_success))
            }
        }

        // The callback runs on both outcomes, after any success event has been emitted.
        onResult?.invoke(success)
    }
}
