package unnamed

import com.welririx.trimphotolib.bean.CreateAlbumRequest
import com.welririx.trimphotolib.module.album.detail.AlbumDetailViewModel

/** Creates an album through the view model's API. */
internal suspend fun AlbumDetailViewModel.requestCreateAlbum(request: CreateAlbumRequest): Any? {
    // The raw API result is returned; exceptions propagate to the caller.
    return api.createAlbum(request)
}
