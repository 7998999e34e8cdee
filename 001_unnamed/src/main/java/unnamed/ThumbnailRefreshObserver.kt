package unnamed

import com.welririx.trimphotolib.views.gallery.view.GalleryLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun observeThumbnailRefresh(galleryLayout: GalleryLayout) {
    // Only RefreshThumbnail events trigger work; each finishes before the next event is collected.
    GlobalDataSyncBus.syncFlow.collect { dataSync ->
        if (dataSync.actionType == SyncActionType.RefreshThumbnail) {
            // The event redraws the gallery's rows, so it is applied on the main thread.
            withContext(Dispatchers.Main, ThumbnailRefreshCoroutine(galleryLayout, dataSync))
        }
    }
}
