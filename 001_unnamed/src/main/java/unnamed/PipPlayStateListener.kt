/*
 * Mirrors player state on the picture-in-picture controls: only STATE_PLAYING shows the playing
 * icon, and every other VideoPlayState calls updatePlayIcon(false).
 */
package unnamed

import com.lorviro.nativevideo.pip.PipControlView
import com.lorviro.player.widget.controller.impl.IPlayStateListener
import com.lorviro.player.widget.enums.VideoPlayState

class PipPlayStateListener(
    private val pipControlView: PipControlView
) : IPlayStateListener {

    override fun playState(state: VideoPlayState) {
        when (state) {
            VideoPlayState.STATE_PLAYING -> {
                pipControlView.updatePlayIcon(true)
            }
            else -> {
                pipControlView.updatePlayIcon(false)
            }
        }
    }
}
