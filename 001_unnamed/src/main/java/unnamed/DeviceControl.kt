package unnamed

/** The commands a DLNA renderer takes (its AVTransport and RenderingControl services), each answered through its callback. */
interface DeviceControl {
    fun stop(callback: UpnpActionListener<Unit>)

    fun getPositionInfo(callback: DurationCallback)

    fun setVolume(volume: Int, callback: VolumeCallback)

    fun seek(positionMs: Long, callback: SeekCallback)

    fun getVolume(callback: IntCallback)

    fun getMediaInfo(callback: ResultCallbackAdapter)

    fun getTransportInfo(callback: StatusCallback)

    fun play(callback: FastScrollerCallback)

    fun pause(callback: ResultCallbackAdapter2)

    fun setAvTransportUri(uri: String, title: String, callback: AddToGalleryCallback)

    fun setAvTransportUriWithMetadata(uri: String, mediaInfo: String, callback: SetDataSourceCallback)
}

typealias DurationCallback = UpnpActionListener<TrackInfo>
typealias StatusCallback = UpnpActionListener<TransportStatusResult>
typealias IntCallback = UpnpActionListener<Int>
typealias SeekCallback = UpnpActionListener<Unit>
typealias VolumeCallback = UpnpActionListener<Unit>
typealias AddToGalleryCallback = UpnpActionListener<Unit>
typealias SetDataSourceCallback = UpnpActionListener<Unit>

/** A renderer's answer to GetPositionInfo: the track's length and the point reached ("HH:MM:SS"). */
class TrackInfo(var trackDuration: String?, var relTime: String?)

/** A renderer's answer to GetTransportInfo: its transport state and speed. */
class TransportStatusResult(val status: MediaStatus?, val speed: String?)

/** The UPnP AVTransport states. */
enum class MediaStatus { STOPPED, PLAYING, TRANSITIONING, PAUSED_PLAYBACK, PAUSED_RECORDING, RECORDING, NO_MEDIA_PRESENT }

/** The cast state a renderer's transport state stands for. */
fun mapTransportState(status: MediaStatus): CastState = when (status) {
    MediaStatus.PLAYING -> CastState.PLAYING
    MediaStatus.PAUSED_PLAYBACK, MediaStatus.PAUSED_RECORDING -> CastState.PAUSED
    MediaStatus.TRANSITIONING -> CastState.TRANSITIONING
    else -> CastState.STOPPED
}
