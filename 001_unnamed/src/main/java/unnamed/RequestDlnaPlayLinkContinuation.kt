/*
 * Resolves a play model from the current play info. On null it calls onNoLink and stops; otherwise
 * it stores the model in the player state before passing its play link to onLinkReady.
 */
package unnamed

import com.lorviro.nativevideo.modules.media.video.VideoViewModel

class RequestDlnaPlayLinkContinuation(
    private val viewModel: VideoViewModel,
    private val onNoLink: () -> Unit,
    private val onLinkReady: (String?) -> Unit
) {
    suspend fun run() {
        val playInfo = viewModel.playerState.playInfo
        val v = viewModel.resolvePlayModel(playInfo, isDlna = false, isFromTrim = false) ?: run {
            onNoLink()
            return
        }
        viewModel.playerState._playModel = v
        onLinkReady(v.playLink())
    }
}
