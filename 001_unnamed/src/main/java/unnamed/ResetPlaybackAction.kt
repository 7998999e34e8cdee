/*
 * Restarts playback by seeking any loaded video to zero, clearing the stored watched position and
 * dismissing the tip dialog.
 */
package unnamed

import com.lorviro.nativevideo.modules.media.video.VideoActivity

class ResetPlaybackAction(
    val activity: VideoActivity,
    val dialog: StartPlayTipDialog
) : Function0<Unit> {
    override fun invoke() {
        activity.trimVideo?.let { video ->
            video.seekController.seekTo(0)
        }
        PlaybackHelper.playInfo?.item?.watchedTs = 0
        dialog.dismiss()
    }
}
