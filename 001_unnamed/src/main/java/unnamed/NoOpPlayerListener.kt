/*
 * Implements DeviceControl with empty bodies. None of its eleven methods reads its arguments or
 * invokes its callback.
 */
package unnamed

/**
 * Device control that ignores every call.
 */
object NoOpPlayerListener : DeviceControl {
    /**
     * Because the callback is never invoked, a caller that waits for it gets no result.
     */
    override fun setVolume(volume: Int, callback: CallbackListener) {}
    override fun seek(position: Long, callback: DeviceCallbacks.SeekCallback) {}
    override fun play(uri: String, title: String, callback: DeviceCallbacks.AddToGalleryCallback) {}
    override fun getVolume(callback: DeviceCallbacks.IntCallback) {}
    override fun setDataSource(uri: String, mediaInfo: String, callback: DeviceCallbacks.SetDataSourceCallback) {}
    override fun getDuration(callback: DeviceCallbacks.DurationCallback) {}
    override fun setSpeed(callback: FastScrollerCallback) {}
    override fun getStatus(callback: DeviceCallbacks.StatusCallback) {}
    override fun stop(callback: DeviceCallbacks.StopCallback) {}
    /**
     * pause and resume take adapter types instead of DeviceCallbacks interfaces, and they ignore
     * them in the same way.
     */
    override fun pause(callback: ResultCallbackAdapter) {}
    override fun resume(callback: ResultCallbackAdapter2) {}
}
