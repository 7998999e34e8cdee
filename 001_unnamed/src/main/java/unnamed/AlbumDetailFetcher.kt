package unnamed

import com.welririx.trimphotolib.bean.AlbumPicturesRequest

class AlbumDetailFetcher(
    private val request: AlbumPicturesRequest?,
) {
    /**
     * With a null request, every query argument goes to getAlbumPhotos as null.
     */
    suspend fun fetch() = CacheMaps.api.getAlbumPhotos(
        request?.sortBy,
        request?.sortDirection,
        request?.id,
        request?.offset,
        request?.pageLimitCount,
    )
}
