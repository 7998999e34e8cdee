/*
 * Asks the server for photo type details for the given media items and turns the reply into a map
 * from hash to the media info of that hash's photos, or Failure when the request is not
 * successful.
 */
package unnamed

class PhotoHashRepository(
    private val apiProvider: PhotoApiProvider = PhotoApiProvider()
) : PhotoHashGrouper {

    override suspend fun groupByHash(mediaItems: List<ReleaseSpaceMediaItem>): GroupingResult {
        val response = PhotoHttpUtil.requestNetworkSuspend(
            showSystemErrorMsg = false,
            block = BatchGetPhotosByHashBlock(this, mediaItems, null)
        )
        if (!response.isSuccess) {
            return GroupingResult.Failure
        }
        val groupedInfos = response.data?.list.orEmpty()
        // Keys are trimmed and lowercased, so " ABC" and "abc" share one key; on duplicate keys
        // associate keeps the last group, and a null hash becomes the empty key.
        val groupedMap = groupedInfos.associate { group ->
            group.hash.orEmpty().trim().lowercase() to
                group.photos.orEmpty().map { type ->
                    ReleaseSpaceMediaInfo(
                        category = type.category,
                        specialType = type.specialType,
                        isLive = type.isLive,
                        isRaw = type.isRaw,
                        isSupportedType = true,
                    )
                }
        }
        return GroupingResult.Success(groupedMap)
    }
}
