package unnamed

import com.welririx.trimphotolib.module.album.detail.AlbumDetailViewModel

/**
 * The timeline is always requested sorted by "date_time"; date is passed through unchanged as
 * dateTime.
 */
internal suspend fun albumTimelineContinuation(
    viewModel: AlbumDetailViewModel,
    albumId: Long,
    date: String,
) = viewModel.api.getNormalAlbumTimeline(albumId = albumId, dateTime = date, sortField = "date_time")
