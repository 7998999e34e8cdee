/*
 * Suspendable request that loads the baby album timeline for albumId through the detail view
 * model's api.
 */
package unnamed

import com.welririx.trimphotolib.module.album.detail.AlbumDetailViewModel

class BabyAlbumTimelineRequest(private val viewModel: AlbumDetailViewModel, val albumId: Long) : suspend () -> Any? {

    override suspend operator fun invoke() = viewModel.api.getBabyAlbumTimeline(albumId)

}
