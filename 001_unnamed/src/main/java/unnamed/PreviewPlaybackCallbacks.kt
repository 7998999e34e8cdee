/*
 * Implements PreviewCallbacks by forwarding each call to the host fragment. Start and stop go to
 * its livePlaybackDelegate, hide and show set livePhotoTagVisible and then refresh the loading
 * indicator, and release tears down the live player.
 */
package unnamed

import android.view.HapticFeedbackConstants
import android.view.ViewGroup

class PreviewPlaybackCallbacks(
    val host: MotionPhotoPreviewPageFragment
) : PreviewCallbacks {
    override fun startPlayback() {
        host.livePlaybackDelegate.startPlayback(null)
    }

    override fun stopPlayback() {
        host.livePlaybackDelegate.stopPlayback()
    }

    override fun releasePlayback() {
        MotionPhotoPreviewPageFragment.logDebug("release playback surface")
        val player = host.livePlayer
        val videoView = player?.videoView
        // Teardown runs only when both a player and its video view exist: the player is stopped
        // before release, and the view is destroyed and detached from its ViewGroup parent.
        if (player != null && videoView != null) {
            PlayerLogger.instance().debug("release")
            player.stop()
            player.releasePlayer()
            videoView.onDestroyVideo()
            val parent = videoView.parent
            if (parent is ViewGroup) {
                parent.removeView(videoView)
            }
            player.videoView = null
        }
        // These run even when no player existed, so repeated releases end in the same state.
        host.livePlayer = null
        host.livePlaybackDelegate.releasePlayback()
    }

    override fun hideContent() {
        host.livePhotoTagVisible = true
        host.updateLoadingIndicator()
    }

    override fun performHapticFeedback() {
        host.binding.giView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
    }

    override fun showContent() {
        host.livePhotoTagVisible = false
        host.updateLoadingIndicator()
    }
}
