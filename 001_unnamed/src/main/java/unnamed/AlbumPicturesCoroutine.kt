/*
 * Fetches one page of album pictures through the view model's API, with null sort fields replaced
 * by orEmpty.
 */
package unnamed

import com.welririx.trimphotolib.bean.AlbumPicturesRequest

suspend fun requestAlbumPictures(vm: AlbumViewModel, request: AlbumPicturesRequest) =
    vm.api.getAlbumList(request.sortBy.orEmpty(), request.sortDirection.orEmpty(), request.offset, request.pageLimitCount)
