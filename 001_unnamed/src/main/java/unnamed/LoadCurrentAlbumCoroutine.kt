/*
 * Loads one album's pictures for the photo picker and rebuilds its list. A newer request makes the
 * result be dropped. A thrown load error is logged and turned into a result with success false, so
 * a failed load and a failed rebuild both end in recordEmptyReason and showEmpty.
 */
package unnamed

import com.welririx.trimphotolib.module.album.localpic.newpicker.SelectLocalPhotoActivity

internal suspend fun SelectLocalPhotoActivity.loadCurrentAlbum(
    requestToken: LocalPhotoLoadRequestToken,
    albumInfo: AlbumInfo
) {
    val currentAlbumInfo = albumInfo
    val currentAlbumPath = currentAlbumInfo.path
    val loadResult = runCatching {
        viewModel.ensureAlbumPicturesForNewPicker(this, currentAlbumPath)
    }.getOrElse { error ->
        TrimLogger.getInstance().error(
            "SelectLocalPhotoActivity",
            "加载本地相册失败：albumPath=$currentAlbumPath, error=${error.message}"
        )
        LocalPhotoSelectViewModel.AlbumPicturesLoadResult(success = false)
    }

    // This check comes after the suspending load, so a result that arrives for a replaced request
    // leaves the screen alone.
    if (!isCurrentRequest(requestToken)) return

    if (!loadResult.success) {
        recordEmptyReason(
            reason = "activity_album_pictures_load_failed",
            fields = listOf(
                "requestAlbumPath" to currentAlbumPath,
                 "resultPictures" to loadResult.pictures.size,
                 "resultHasMore" to loadResult.hasMore
            )
        )
        showEmpty()
        return
    }
    val bindingResult = runCatching {
        syncAlbumSelection(currentAlbumInfo)
        // This load marks the gate ready, so the rebuilt rows may show.
        contentGate.isReady = true
        refreshRows(resetScroll = true)
        // The runnable is posted so it runs after the list has handled the refresh. rows is read
        // when it runs, and a null value skips it.
        binding.rvLocalPhotos.post {
            rows?.let { RowsReadyRunnable(this, it).run() }
        }
    }
    val error = bindingResult.exceptionOrNull()
    if (error != null) {
        TrimLogger.getInstance().error(
            "SelectLocalPhotoActivity",
            "构建本地相册列表失败：albumPath=$currentAlbumPath, error=${error.message}"
        )
        // The token is checked again so that a failure from an old request does not empty the
        // screen of a newer one.
        if (isCurrentRequest(requestToken)) {
            recordEmptyReason(
                reason = "activity_rebuild_rows_failed",
                fields = listOf(
                    "requestAlbumPath" to currentAlbumPath,
                    "error" to error.message
                )
            )
            showEmpty()
        }
    }
}
