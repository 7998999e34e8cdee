package unnamed

// The DLNA renderer's two services as the controllers (ServiceController) offer them, and how their answers reach
// the callers on the main thread.

/** The AVTransport service: what plays, where, and in which state. */
interface AvTransportInterface {
    fun seek(position: Long, seekCallback: SeekCallback)

    fun setAvTransportUri(uri: String, title: String, addToGalleryCallback: AddToGalleryCallback)

    fun setAvTransportUriWithMetadata(uri: String, metadata: String, setDataSourceCallback: SetDataSourceCallback)

    fun getPositionInfo(durationCallback: DurationCallback)

    fun play(trackerSession: FastScrollerCallback)

    fun getTransportInfo(statusCallback: StatusCallback)

    fun stop(stopCallback: UpnpActionListener<Unit>)

    fun getMediaInfo(callbackAdapter: ResultCallbackAdapter)

    fun pause(exitCallback: ResultCallbackAdapter2)
}

/** The RenderingControl service: the volume. */
interface RendererInterface {
    fun setVolume(volume: Int, volumeCallback: VolumeCallback)

    fun getVolume(volumeLevelCallback: IntCallback)
}

/** Tells [listener] that the action failed with [message]. */
class FailureNotifier<T>(private val listener: UpnpActionListener<T>, private val message: String) : Runnable {
    override fun run() = listener.onError(message)
}

/** Hands [listener] the action's answer. */
class SuccessNotifier<T>(private val listener: UpnpActionListener<T>, private val data: T) : Runnable {
    override fun run() = listener.onSuccess(data)
}
