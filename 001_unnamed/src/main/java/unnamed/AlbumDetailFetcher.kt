package unnamed

import com.welririx.trimphotolib.bean.AlbumPicturesRequest

class AlbumDetailFetcher(
    private val request: AlbumPicturesRequest?,
) {
    /**
     * With a null request, the sort goes as "" and "desc" (the request's defaults) and the other arguments as null.
     */
    suspend fun fetch() = CacheMaps.api.getAlbumPhotos(
        request?.sortBy.orEmpty(),
        request?.sortDirection ?: "desc",
        request?.id,
        request?.offset,
        request?.pageLimitCount,
    )
}
