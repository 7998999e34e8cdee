/*
 * Fetches the config detail map, returning null unless the response reports success.
 */
package unnamed

suspend fun TrimPhotoApi.fetchPhotoUploadResponse(): HashMap<*, *>? {
    val response = PhotoHttpUtil.requestNetworkSuspend { getConfigDetail() }
    return if (response.isSuccess) response.data else null
}
