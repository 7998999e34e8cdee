/*
 * Sends the URL to fetchDecodeLinkParams as a one-entry map keyed playLink.
 */
package unnamed

/** 协程发起 关闭解码播放链接 请求 */
internal suspend fun closeDecodePlayLink(
    viewModel: PhotoPreViewModel, playUrl: String
) {
    viewModel.fetchDecodeLinkParams(hashMapOf("playLink" to playUrl))
}
