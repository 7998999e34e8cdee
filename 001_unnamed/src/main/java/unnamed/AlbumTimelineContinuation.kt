package unnamed

import com.welririx.trimphotolib.module.album.detail.AlbumDetailViewModel

/**
 * The timeline is always requested sorted by "date_time"; date is passed through unchanged as
 * the sort direction.
 */
internal suspend fun albumTimelineContinuation(
    viewModel: AlbumDetailViewModel,
    albumId: Long,
    date: String,
) = viewModel.api.getNormalAlbumTimeline(albumId = albumId, sortDirection = date, sortBy = "date_time")
