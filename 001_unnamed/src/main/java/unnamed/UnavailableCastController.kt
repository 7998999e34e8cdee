/*
 * Stands in as a cast handler when Google Cast is unavailable. connect tells the session manager
 * and the listener it failed and returns no controller, bind always reports an error, and release
 * stops the session manager if one is set.
 */
package unnamed

class UnavailableCastController : CastSessionHandler() {
    override fun connect(device: TrimDevice, listener: DlnaListener): DeviceControlBase? {
        sessionManager?.onGoogleCastUnavailable()
        listener.onConnectFailed()
        return null
    }

    override fun disconnect(device: TrimDevice) = Unit

    override fun bind(source: CastSource, callback: CastErrorCallback) {
        callback.onError("Google Cast is unavailable in this build.")
    }

    override fun release() {
        sessionManager?.stop()
    }

    var sessionManager: CastListener? = null

    // The cast plugin's session calls: no receiver takes them in this build.
    fun loadMedia(source: CastSource) = Unit

    fun endSession(device: TrimDevice) = disconnect(device)

    fun setVolume(volume: Double) = Unit
}
