/*
 * Implements DeviceControl by calling each command's callback's onError at once with one shared
 * message, so the caller gets the failure before the call returns and nothing is sent to any
 * device.
 */
package unnamed

/** The controller of a known renderer while the DLNA service is not bound: every command fails at once. */
object NoOpMediaController : DeviceControl {
    /**
     * The only text any callback receives here, whatever command was asked.
     */
    private const val MSG = "DLNA service is not bound."

    override fun stop(callback: UpnpActionListener<Unit>) = callback.onError(MSG)

    override fun getPositionInfo(callback: DurationCallback) = callback.onError(MSG)

    override fun setVolume(volume: Int, callback: VolumeCallback) = callback.onError(MSG)

    override fun seek(positionMs: Long, callback: SeekCallback) = callback.onError(MSG)

    override fun getVolume(callback: IntCallback) = callback.onError(MSG)

    override fun getMediaInfo(callback: ResultCallbackAdapter) = callback.onError(MSG)

    override fun getTransportInfo(callback: StatusCallback) = callback.onError(MSG)

    override fun play(callback: FastScrollerCallback) = callback.onError(MSG)

    override fun pause(callback: ResultCallbackAdapter2) = callback.onError(MSG)

    /**
     * The uri and title are ignored, as are the volume, seek position and metadata the other
     * commands take.
     */
    override fun setAvTransportUri(uri: String, title: String, callback: AddToGalleryCallback) = callback.onError(MSG)

    override fun setAvTransportUriWithMetadata(uri: String, mediaInfo: String, callback: SetDataSourceCallback) =
        callback.onError(MSG)
}
