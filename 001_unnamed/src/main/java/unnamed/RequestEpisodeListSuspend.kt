package unnamed

import com.lorviro.nativevideo.modules.media.video.VideoViewModel

/**
 * 协程挂起函数：请求剧集列表
 */
suspend fun VideoViewModel.requestEpisodeListSuspend(
    episodeListUrl: String
) = api.getEpisodes(episodeListUrl)
