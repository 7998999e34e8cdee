package unnamed

import com.lorviro.nativevideo.entity.MediaStreamInfoModel
import com.lorviro.nativevideo.modules.media.video.VideoViewModel
import com.welririx.libnetwork.network.BaseResponse

/**
 * Requests the direct link stream for the given url.
 */
internal suspend fun VideoViewModel.directLinkStream(url: String): BaseResponse<MediaStreamInfoModel> {
    // The flag true is passed to buildRequestParams. The api's response is returned
    // unchanged.
    return api.getStreamInfo(buildRequestParams(url, true))
}

/** The direct-link refresh's request: [directLinkStream] of [mediaGuid]. */
internal class DirectLinkStreamCoroutine(
    private val tag: Any?,
    private val viewModel: VideoViewModel,
    private val mediaGuid: String,
) : suspend () -> BaseResponse<MediaStreamInfoModel>? {
    override suspend fun invoke(): BaseResponse<MediaStreamInfoModel>? = viewModel.directLinkStream(mediaGuid)
}
