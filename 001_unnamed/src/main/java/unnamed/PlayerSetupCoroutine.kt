package unnamed

import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * Sets up the player of the picker's video page for play session [sessionId]: a controller on the
 * page's video, its view in the page's video container, its progress told to the page, and the
 * video started. A session the page has released since (its id moved on) sets up nothing.
 */
internal class PlayerSetupCoroutine(
    private val fragment: PicturePreviewVideoPageFragment,
    private val sessionId: Long,
) {
    fun setup() {
        if (sessionId != fragment.sessionId || fragment.view == null) return
        val path = fragment.pictureInfo?.filePath?.takeIf { it.isNotBlank() } ?: return
        val container = fragment.binding?.videoContainer ?: return
        val controller = TrimVideoController(fragment.requireActivity())
        controller.progressListener = fragment
        fragment.playerController = controller
        val video = (controller.getOrCreatePlayer() as VideoPlayerHolder).video
        (video.parent as? ViewGroup)?.removeView(video)
        container.addView(
            video,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT),
        )
        controller.setPath(path)
        controller.lastPath = path
        controller.resume()
    }
}
