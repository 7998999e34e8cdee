package unnamed

import com.welririx.trimphotolib.bean.PhotoDetailRequest

/**
 * Converts an untyped five-argument call into a PhotoDetailRequest. The first four arguments must
 * be Strings and notifyPhotos a List, or the casts throw.
 */
class PhotoDetailRequester(private val owner: DateAlbumDetailFragment) : FiveArgFunction {
    override fun invoke(
        offset: Any,
        limit: Any,
        startTime: Any,
        endTime: Any,
        notifyPhotos: Any
    ): Any {
        // The constructor takes limit before offset. The album id is -1 when no album is set.
        val request =
            PhotoDetailRequest(
                limit as String,
                offset as String,
                startTime as String,
                endTime as String,
                owner.viewModel.album?.albumId ?: -1L,
                owner.sortOrder,
                notifyPhotos as List<Any?>
            )
        owner.viewModel.getAlbumPhotosByDate(request)
        return Unit
    }
}
