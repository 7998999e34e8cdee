/*
 * Requests stream information for one guid, using view-model-built parameters that include the
 * ignoreLive flag, and returns the untyped result.
 */
package com.lorviro.nativevideo.modules.media.video

/**
 * 请求流信息
 */
class StreamInfoCoroutine(
    private val viewModel: VideoViewModel,
    private val guid: String,
    private val ignoreLive: Boolean
) {

    suspend operator fun invoke() : Any? {
        val params = viewModel.buildRequestParams(guid, ignoreLive)
        return viewModel.api.getStreamInfo(params)
    }
}
