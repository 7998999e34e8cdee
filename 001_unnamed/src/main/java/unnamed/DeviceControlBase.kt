package unnamed

/**
 * The commands the cast manager sends to a connected device. This base takes none of them (nothing is sent and no
 * callback is told); a device's controller overrides the commands its device takes.
 */
open class DeviceControlBase {
    /** Plays [url] under [title] (with the subtitle link [subtitleUrl]) from [positionSec]. */
    open fun setPlayUrl(url: String, title: String, subtitleUrl: String?, positionSec: Long, callback: ResultCallback2?) {}

    /** Sends the session state [xml] (the app's own receiver reads it) for the NAS at [baseUrl]. */
    open fun setPlayMetadataUrl(baseUrl: String, xml: String, callback: ResultCallback2?) {}

    open fun play(callback: ResultCallback2?) {}

    open fun pause(callback: ResultCallback2?) {}

    open fun stop(callback: ResultCallback2?) {}

    open fun seekTo(positionMs: Long, callback: ResultCallback2?) {}

    /** Answers a [TrimPositionInfo]. */
    open fun getPositionInfo(callback: ResultCallback2) {}

    /** Answers a [TrimTransportInfo]. */
    open fun getTransportInfo(callback: ResultCallback2) {}

    /** Answers what the device holds (its media info). */
    open fun getMediaInfo(callback: ResultCallback2) {}

    /** Answers the device's volume (0-100). */
    open fun getVolume(callback: ResultCallback2) {}

    open fun setVolume(volume: Int, callback: ResultCallback2?) {}
}
