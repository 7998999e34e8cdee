package unnamed

import com.welririx.trimphotolib.bean.AlbumPicturesRequest

/**
 * The offset and page size pick the page, and the sort fields set its order.
 */
suspend fun requestAlbumPictures(vm: AlbumViewModel, request: AlbumPicturesRequest): Any? =
    vm.api.getAlbumList(request.sortBy, request.sortDirection, request.offset, request.pageLimitCount)
