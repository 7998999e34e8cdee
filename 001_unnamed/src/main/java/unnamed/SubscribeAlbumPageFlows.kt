package unnamed

import com.welririx.trimphotolib.bean.PhotoItem
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/** Hands [block] the rows a page request filled (getAlbumPhotosCoroutine), each with its list position (its index). */
suspend fun AlbumPersonPage.subscribeAlbumPictures(block: (List<Pair<PhotoItem, Int>>) -> Unit) {
    albumDetailData.albumPicturesFlow.collect { rows ->
        block((rows as List<*>).filterIsInstance<PhotoItem>().map { it to it.index })
    }
}

/** Tells [listener] of the photos the preview changed (the title's photo notifications). */
suspend fun AlbumPersonPage.subscribePhotoNotify(listener: PreviewContainerViewModel.PhotoPreviewListener) {
    titleUi.photoNotifyFlow.collect { listener.onPhotosNotified(it) }
}

/**
 * Hands [block] the page's outside events: the id (a String) of each photo whose download finished, and each
 * data sync sent over the app (a [com.welririx.trimphotolib.bean.GlobalDataSync]) but the album notices pages send
 * after their own loads, after which the page loads again.
 */
suspend fun AlbumPersonPage.subscribeGlobalEvent(block: (Any?) -> Unit) = coroutineScope {
    launch { CacheMaps.downloadFinishedFlow.collect { block(it) } }
    // UpdateAlbum is the notice the page itself sends the album list after each load: reloading on it would loop.
    launch { GlobalDataSyncBus.globalDataFlow.collect { if (it.actionType != SyncActionType.UpdateAlbum) block(it) } }
}

/**
 * The field and order of a sort picked for the album pages elsewhere; nothing sends one (the page's own sort
 * dialog, PicSortSettings, reorders the page through SortOptionsApplier).
 */
val albumSortChanges = MutableSharedFlow<BiValue<String, String>>(extraBufferCapacity = 1)

/** Runs [block] each time a new sort is sent on [albumSortChanges]. */
suspend fun AlbumPersonPage.subscribeSortChange(block: () -> Unit) {
    albumSortChanges.collect { block() }
}

/**
 * Hands the rows that the page's detail requests filled ([AlbumPersonPage.getPhotoDetail], on its
 * live-load share) on to the album's picture rows, which the album page applies in place.
 */
suspend fun AlbumPersonPage.subscribeAlbumPersonPages() {
    getSharedFlows().liveLoadShare.collect { rows -> albumDetailData.albumPicturesFlow.emit(rows) }
}
