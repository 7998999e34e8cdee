/*
 * Forwards the gallery's paging arguments to the owner's view model as a by-date photo request for
 * the current album, in the owner's sort order.
 */
package unnamed

import com.welririx.trimphotolib.bean.PhotoDetailRequest
import com.welririx.trimphotolib.bean.PhotoItem

/**
 * Converts the gallery's five-argument detail request into a PhotoDetailRequest.
 */
class PhotoDetailRequester(private val owner: DateAlbumDetailFragment) : FiveArgFunction<String, String, String, String, List<PhotoItem>, Unit> {
    override fun invoke(
        offset: String,
        limit: String,
        startTime: String,
        endTime: String,
        notifyPhotos: List<PhotoItem>
    ) {
        // The constructor takes limit before offset. The album id is -1 when the view model has no
        // album, and notifyPhotos is copied into a new mutable list.
        val request =
            PhotoDetailRequest(
                limit,
                offset,
                startTime,
                endTime,
                owner.viewModel.album?.albumId ?: -1L,
                owner.sortOrder,
                notifyPhotos.toMutableList()
            )
        owner.viewModel.getAlbumPhotosByDate(request)
    }
}
