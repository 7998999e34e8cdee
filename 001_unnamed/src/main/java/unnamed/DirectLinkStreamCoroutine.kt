package unnamed

import com.lorviro.nativevideo.modules.media.video.VideoViewModel

/**
 * Requests the direct link stream for the given url.
 */
internal suspend fun VideoViewModel.directLinkStream(url: String): Result<StreamInfo> {
    // The flag true is passed to buildRequestParams. The Result from the api is returned
    // unchanged.
    return api.getStreamInfo(buildRequestParams(url, true))
}
