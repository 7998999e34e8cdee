/*
 * Prepares video preview playback for the fragment: it reads the video's width, height and
 * rotation off the main thread, then fits the video into the container and attaches the player
 * view there. After the IO step, the request id is checked against the fragment's session, so a
 * stale request leaves the view alone. Playback state is pushed back to the fragment both before
 * and after the path is loaded.
 */
package unnamed

import android.media.MediaMetadataRetriever
import android.net.Uri
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.welririx.trimphotolib.databinding.FragmentPreviewVideoPageBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.roundToInt

internal class PreparePlaybackCoroutine(
    private val fragment: VideoPreviewPageFragment,
    private val requestId: Long,
) {
    suspend fun prepare() {
        val picture = fragment.pictureInfo
        // Without a picture or a path, the ticker stops and nothing loads.
        if (picture == null) {
            fragment.tickerRunning = false
            return
        }
        val path = picture.filePath
        if (path.isNullOrBlank()) {
            fragment.tickerRunning = false
            return
        }

        val player = Dispatchers.IO.let {
            kotlinx.coroutines.withContext(it) {
                val context = fragment.requireContext().applicationContext
                // Any retriever failure becomes null, and the player view then fills the whole
                // container.
                kotlin.runCatching {
                    MediaMetadataRetriever().use { retriever ->
                        retriever.setDataSource(context, Uri.parse(path))
                        MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH.let { key -> retriever.extractMetadata(key)?.toIntOrNull() ?: 0 }
                            .let { width ->
                                val height = MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT.let { key -> retriever.extractMetadata(key)?.toIntOrNull() ?: 0 }
                                val rotation = MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION.let { key -> retriever.extractMetadata(key)?.toIntOrNull() ?: 0 }
                                // A missing or unparsable width or height reads as 0 and yields no
                                // metadata.
                                if (width > 0 && height > 0) VideoMetadata(width, height, rotation) else null
                            }
                    }
                }.getOrNull()
            }
        }

        // While IO ran, the view may have gone or a newer request may have started.
        if (fragment.view == null || requestId != fragment.sessionId) {
            return
        }

        val binding: FragmentPreviewVideoPageBinding = fragment.binding
        val container = binding.videoContainer
        val fitted = player?.let { meta ->
            val viewW = container.width
            val viewH = container.height
            if (viewW <= 0 || viewH <= 0) return@let null
            val rawW = meta.width.takeIf { it > 0 } ?: return@let null
            val rawH = meta.height.takeIf { it > 0 } ?: return@let null
            // A rotation of 90 or 270 swaps the sides; for example, 1920x1080 at 90 degrees fits
            // as 1080x1920.
            val swap = meta.rotationDegrees % 180 != 0
            val contentW = if (swap) rawH.toFloat() else rawW.toFloat()
            val contentH = if (swap) rawW.toFloat() else rawH.toFloat()
            // Scaling by the tighter axis keeps the aspect ratio: 1080x1920 in a 1080x1080
            // container gives a scale of 0.5625 and a size of 608x1080.
            val scale = minOf(viewW.toFloat() / contentW, viewH.toFloat() / contentH)
            val width = (contentW * scale).roundToInt().coerceAtLeast(1)
            val height = (contentH * scale).roundToInt().coerceAtLeast(1)
            VideoSize(width, height)
        }

        // Reuses the fragment's controller, or creates one and stores it on the fragment.
        val controller = fragment.playerController ?: TrimVideoController(fragment.requireActivity()).also { value ->
            fragment.playerController = value
        }

        binding.videoContainer.apply {
            val width = fitted?.width
            val height = fitted?.height
            val playerHolder = controller.getOrCreatePlayer() as VideoPlayerHolder
            val videoView = playerHolder.video
            // Moves the player view here only if it sits elsewhere, detaching it from its old
            // parent first, since a view can have only one parent.
            if (videoView.parent !== this) {
                (videoView.parent as? ViewGroup)?.removeView(videoView)
                removeAllViews()
                addView(
                    videoView,
                    FrameLayout.LayoutParams(
                        width ?: ViewGroup.LayoutParams.MATCH_PARENT,
                        height ?: ViewGroup.LayoutParams.MATCH_PARENT,
                    ).apply { gravity = Gravity.CENTER },
                )
            }
            controller.updatePlaybackPosition()
            controller.progressListener = fragment
            fragment.onFormatChanged(controller.playState)
            fragment.onRangeChanged(controller.positionMs, controller.durationMs)

            controller.lastPath = path
            controller.paused = true
            controller.setPath(path)
            controller.updatePlaybackPosition()
            controller.lastPath?.let { value ->
                controller.paused = true
                controller.setPath(value)
                controller.updatePlaybackPosition()
            }
            // Resumes after the path is loaded paused, then syncs the fragment's views and
            // progress with the controller.
            controller.resume()
            fragment.updateViewsForState(controller.playState)
            fragment.updateProgress(controller.positionMs, controller.durationMs)
        }
    }
}
