package unnamed

import com.welririx.trimphotolib.module.album.detail.AlbumDetailViewModel

class BabyAlbumTimelineRequest(private val viewModel: AlbumDetailViewModel, val albumId: Long) {

    /**
     * Suspends while fetching the timeline of albumId through the view model's api.
     */
    suspend operator fun invoke() = viewModel.api.getBabyAlbumTimeline(albumId)

}
