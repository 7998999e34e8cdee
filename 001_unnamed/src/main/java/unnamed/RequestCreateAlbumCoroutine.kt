/*
 * Forwards the create-album request to the view model's api and returns that call's result
 * unchanged.
 */
package unnamed

import com.welririx.trimphotolib.bean.CreateAlbumRequest

suspend fun AlbumViewModel.requestCreateAlbum(request: CreateAlbumRequest) = api.createAlbum(request)
