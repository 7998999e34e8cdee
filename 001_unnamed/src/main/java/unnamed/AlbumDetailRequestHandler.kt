/*
 * Turns a five-argument paging callback into a photo refresh on the host fragment's view model,
 * passing the offset, limit and time range through unchanged.
 */
package unnamed

import com.welririx.trimphotolib.bean.PhotoDetailRequest
import com.welririx.trimphotolib.bean.PhotoItem

class AlbumDetailRequestHandler(
    private val host: BabyAlbumDetailFragment
) : FiveArgFunction<String, String, String, String, List<PhotoItem>, Unit> {

    override fun invoke(
        offset: String,
        limit: String,
        startTime: String,
        endTime: String,
        notifyPhotos: List<PhotoItem>,
    ) {
        val page = host.viewModel
        // With no album loaded the id falls back to -1, the same value requestTimeLine checks for
        // before calling its no-album request.
        val albumId = page.album?.albumId ?: -1L
        page.refreshBabyAlbumPhotos(
            PhotoDetailRequest(
                limit = limit,
                offset = offset,
                startTime = startTime,
                endTime = endTime,
                albumId = albumId,
                notifyPhotos = notifyPhotos.toMutableList(),
            )
        )
    }
}
