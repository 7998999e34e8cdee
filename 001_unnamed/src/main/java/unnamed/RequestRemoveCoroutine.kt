/*
 * Passes the request to the view model's api and returns that call's result unchanged.
 */
package unnamed

import com.welririx.trimphotolib.bean.RemoveFromAlbumRequest

suspend fun PhotoPreViewModel.requestRemoveCoroutine(request: RemoveFromAlbumRequest) =
    api.removePhotosFromAlbum(request)
