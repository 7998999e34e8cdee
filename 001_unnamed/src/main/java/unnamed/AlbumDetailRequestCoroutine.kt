/*
 * Suspending inline helper that fetches an album item through the view model's api, passing only
 * the request's id.
 */
package unnamed

import com.welririx.trimphotolib.bean.AlbumDetailRequest
import com.welririx.trimphotolib.module.album.detail.AlbumDetailViewModel

suspend inline fun AlbumDetailRequestCoroutine(
    viewModel: AlbumDetailViewModel,
    request: AlbumDetailRequest
) = viewModel.api.getAlbumItem(request.id)
