/*
 * Collects the presenter's UI state flow into a VideoStateCollector, and returns immediately when
 * the presenter or its state is null.
 */
package unnamed

import com.lorviro.nativevideo.modules.media.video.service.VideoService

internal suspend fun activityQuit(service: VideoService) {
    val presenter = service.presenter
    if (presenter != null) {
        val uiState = presenter.uiState
        if (uiState != null) {
            uiState.collect(VideoStateCollector(service))
        }
    }
}
