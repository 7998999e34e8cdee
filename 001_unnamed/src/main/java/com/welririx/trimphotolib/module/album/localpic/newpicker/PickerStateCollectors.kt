package com.welririx.trimphotolib.module.album.localpic.newpicker

import kotlinx.coroutines.flow.FlowCollector
import unnamed.AlbumPicturesState
import unnamed.LoadMoreState

/** The picker's album list: [AlbumListCollector] picks the album to show and loads it. */
internal typealias AlbumsStateCollector<T> = AlbumListCollector<T>

/**
 * An album's pictures arrived: the current request's result is shown (its rows built from the
 * album with the selection carried over), a failed or empty one shows the empty view.
 */
internal class AlbumPicturesCollector(private val activity: SelectLocalPhotoActivity) : FlowCollector<AlbumPicturesState> {
    override suspend fun emit(value: AlbumPicturesState) {
        activity.viewModel.stateFlows().albumPicturesFlow.resetReplayCache()
        val token = value.token
        if (!activity.isCurrentRequest(token)) return
        val result = value.result
        val album = activity.currentAlbum()
        if (!result.success || album == null) {
            activity.recordEmptyReason(
                "activity_album_pictures_load_failed",
                listOf("requestAlbumPath" to token.albumPath, "resultPictures" to result.pictures.size)
            )
            activity.showEmpty()
            return
        }
        activity.syncAlbumSelection(album)
        activity.contentGate.isReady = true
        activity.refreshRows(true)
        if (!activity.isCurrentRequest(token)) return
        if ((activity.rows?.rowCount() ?: 0) == 0) {
            activity.recordEmptyReason("activity_album_rows_empty", listOf("requestAlbumPath" to token.albumPath))
            activity.showEmpty()
        } else {
            activity.showContentIfReady()
        }
    }
}

/** A further page arrived: it is appended to the rows of the album still shown. */
internal class LoadMoreStateCollector(private val activity: SelectLocalPhotoActivity) : FlowCollector<LoadMoreState> {
    override suspend fun emit(value: LoadMoreState) {
        activity.viewModel.stateFlows().loadMoreFlow.resetReplayCache()
        activity.isLoadingMore = false
        if (value.albumPath != activity.currentAlbumPath || !value.result.success) return
        if (value.result.pictures.isNotEmpty()) {
            activity.appendLoadedRows(value.result.pictures)
        }
    }
}
