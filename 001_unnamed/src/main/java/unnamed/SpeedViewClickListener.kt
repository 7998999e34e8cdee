/*
 * Playback-speed callback that makes sure the shared MiraCastManager exists, flags it as needing
 * metadata, then applies the chosen speed to the video speed view.
 */
package unnamed

import com.lorviro.nativevideo.modules.media.video.views.VideoSpeedView

class SpeedViewClickListener(
    private val speedView: VideoSpeedView
) : (PlaybackSpeed) -> Unit {
    override fun invoke(speed: PlaybackSpeed) {
        // Lazily create the shared manager instance (double-checked locking)
        if (MiraCastManager.instance == null) {
            synchronized(MiraCastManager::class.java) {
                if (MiraCastManager.instance == null) {
                    MiraCastManager.instance = MiraCastManager()
                }
            }
        }
        MiraCastManager.instance?.needsMetadata = true
        // The view receives the numeric value from getSpeed, not the PlaybackSpeed itself.
        speedView.setPlaybackSpeed(speed.getSpeed())
    }
}
