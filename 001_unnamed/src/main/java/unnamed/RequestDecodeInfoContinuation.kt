/*
 * Fetches video decode info from the preview view model's api, passing a possibly null key.
 */
package unnamed

suspend fun PhotoPreViewModel.requestDecodeInfo(infoKey: Long?) =
    api.getVideoDecodeInfo(id = infoKey)
