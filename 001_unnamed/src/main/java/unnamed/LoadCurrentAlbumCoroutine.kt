package unnamed

import com.welririx.trimphotolib.module.album.localpic.newpicker.SelectLocalPhotoActivity

internal suspend fun SelectLocalPhotoActivity.loadCurrentAlbum(
    requestToken: LocalPhotoLoadRequestToken,
    albumInfo: AlbumInfo
) {
    val currentAlbumInfo = albumInfo
    val currentAlbumPath = currentAlbumInfo.path
    // Any exception from loading is logged and turned into a failed result, so it is handled the
    // same way as success = false.
    val loadResult = runCatching {
        viewModel.loadAlbumPictures(this, currentAlbumPath)
    }.getOrElse { error ->
        TrimLogger.getInstance().error(
            "SelectLocalPhotoActivity",
            "加载本地相册失败：albumPath=$currentAlbumPath, error=${error.message}"
        )
        AlbumPicturesLoadResult(success = false)
    }

    // A newer request may have started while loading was suspended. Stale results must not touch
    // the UI.
    if (!isCurrentRequest(requestToken)) return

    if (!loadResult.success) {
        logEmptyReason(
            stage = "activity_album_pictures_load_failed",
            fields = listOf(
                BiValue("requestAlbumPath", currentAlbumPath),
                 BiValue("resultPictures", loadResult.pictures.size),
                 BiValue("resultHasMore", loadResult.hasMore)
            )
        )
        showEmpty()
        return
    }
    val bindingResult = runCatching {
        markSelectedPictures(currentAlbumInfo)
        refreshDisplayState(reflattenPaths = true)
        // The posted block runs later, so an exception inside it is not caught by this
        // runCatching.
        binding.rvLocalPhotos.post {
            updateVisibleRecyclerLayout()
        }
    }
    val error = bindingResult.exceptionOrNull()
    if (error != null) {
        TrimLogger.getInstance().error(
            "SelectLocalPhotoActivity",
            "构建本地相册列表失败：albumPath=$currentAlbumPath, error=${error.message}"
        )
        // The empty state is shown only if this request is still the current one.
        if (isCurrentRequest(requestToken)) {
            logEmptyReason(
                stage = "activity_rebuild_rows_failed",
                fields = listOf(
                    BiValue("requestAlbumPath", currentAlbumPath),
                    BiValue("error", error.message)
                )
            )
            showEmpty()
        }
    }
}
