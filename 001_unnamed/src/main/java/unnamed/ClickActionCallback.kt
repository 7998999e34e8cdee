package unnamed

/** The cast control panel's buttons: close, end the cast, seek, play or pause, jump on the bar, retry the device. */
interface ClickActionCallback {
    fun onClose()

    fun disconnect()

    fun onForward10()

    fun onBackward10()

    fun onPlayPause()

    fun onFastForward()

    fun onRewind()

    /** [process] is the bar's percentage; [fromUser] while the finger is still on the bar. */
    fun onProgressSeek(process: Int, fromUser: Boolean)

    fun onDeviceRetry()
}
