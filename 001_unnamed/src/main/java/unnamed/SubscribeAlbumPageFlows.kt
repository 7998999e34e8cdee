package unnamed

import com.welririx.trimphotolib.bean.PhotoItem

/** Hands [block] the rows a page request filled (getAlbumPhotosCoroutine), each with its list position (its index). */
suspend fun AlbumPersonPage.subscribeAlbumPictures(block: (List<Pair<PhotoItem, Int>>) -> Unit) {
    albumDetailData.albumPicturesFlow.collect { rows ->
        block((rows as List<*>).filterIsInstance<PhotoItem>().map { it to it.index })
    }
}

/** Tells [listener] of the photos the preview changed (the title's photo notifications). */
suspend fun AlbumPersonPage.subscribePhotoNotify(listener: PhotoPreviewViewModel2.PhotoPreviewListener) {
    titleUi.photoNotifyFlow.collect { listener.onPhotosNotified(it) }
}
