/*
 * DLNA play callback that reports success through onPlaying unless started is already true, and
 * reports any error through onFailed with the message.
 */
package unnamed

import java.util.concurrent.atomic.AtomicBoolean

class PlayCallback(
    private val started: AtomicBoolean,
    private val onPlaying: (String) -> Unit,
    private val onFailed: (title: String, detail: String) -> Unit,
) : DlnaManager.Callback<Unit>() {
    override fun onSuccess(resultValue: Unit) {
        if (started.get()) return
        onPlaying("playing")
    }

    override fun onError(msg: String) {
        onFailed("play failed", msg)
    }
}
