/*
 * Handles each album list sent to the picker activity: it clears the replay cache, shows the empty
 * state for an empty list, and keeps the current album when its path still appears in the list.
 */
package com.welririx.trimphotolib.module.album.localpic.newpicker

import kotlinx.coroutines.flow.FlowCollector
import unnamed.AlbumInfo

internal class AlbumListCollector<T>(private val activity: SelectLocalPhotoActivity) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val albums = value as List<AlbumInfo>
        // Handled once: a page that starts again does not reload the album.
        activity.viewModel.stateFlows().albumsFlow.resetReplayCache()
        if (albums.isEmpty()) {
            activity.recordEmptyReason(
                "activity_local_albums_result_empty",
                listOf("emittedAlbumCount" to albums.size)
            )
            activity.showEmpty()
            return
        }

        val albumStillVisible = activity.currentAlbumPath.isNotEmpty() &&
            albums.any { it.path == activity.currentAlbumPath }
        if (albumStillVisible) {
            activity.loadCurrentAlbum()
            return
        }

        // Picks the "__all_photos__" album first, otherwise the first album; the list is non-empty
        // here, so one of them is always chosen.
        activity.currentAlbumPath = albums.firstOrNull { it.path == "__all_photos__" }?.path
            ?: albums.firstOrNull()?.path
            .orEmpty()
        activity.loadCurrentAlbum()
    }
}
