/*
 * Repeats a fetchDecodeLinkWithAudio call for one play link about once a second, until the view
 * model's playLink changes.
 */
package unnamed

import kotlinx.coroutines.delay

/**
 * 保持心跳的任务：通过 delay + while 来保持心跳
 *
 * 每隔1秒发送一次保持心跳请求，直到 playLink 变化为止
 */
class StartHeartKeepJob(
    private val viewModel: PhotoPreViewModel,
    private val playLink: String
) {
    /**
     * Never returns while the link stays the same. The caller must change playLink or cancel the
     * coroutine; delay is where cancellation takes effect.
     */
    suspend fun run() {
        while (true) {
            // 不相等就取消，不保持心跳
            if (viewModel.playLink != playLink) {
                break
            }

            // 每隔一秒发送一次请求
            val params = HashMap<String, String>().apply {
                this["playLink"] = playLink
            }
            viewModel.fetchDecodeLinkWithAudio(params)
            delay(1000L)
        }
    }
}
