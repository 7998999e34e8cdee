package unnamed

/**
 * The commands the cast manager sends to a connected device. This base takes none of them (nothing is sent and no
 * callback is told); a device's controller overrides the commands its device takes.
 */
open class DeviceControlBase {
    /** Plays [url] under [title] (with the subtitle link [subtitleUrl]) from [positionSec]. */
    open fun setPlayUrl(url: String, title: String, subtitleUrl: String?, positionSec: Long, callback: CastCommandCallback?) {}

    /** Sends the session state [xml] (the app's own receiver reads it) for the NAS at [baseUrl]. */
    open fun setPlayMetadataUrl(baseUrl: String, xml: String, callback: CastCommandCallback?) {}

    open fun play(callback: CastCommandCallback?) {}

    open fun pause(callback: CastCommandCallback?) {}

    open fun stop(callback: CastCommandCallback?) {}

    open fun seekTo(positionMs: Long, callback: CastCommandCallback?) {}

    /** Answers a [TrimPositionInfo]. */
    open fun getPositionInfo(callback: CastCommandCallback) {}

    /** Answers a [TrimTransportInfo]. */
    open fun getTransportInfo(callback: CastCommandCallback) {}

    /** Answers what the device holds (its media info). */
    open fun getMediaInfo(callback: CastCommandCallback) {}

    /** Answers the device's volume (0-100). */
    open fun getVolume(callback: CastCommandCallback) {}

    open fun setVolume(volume: Int, callback: CastCommandCallback?) {}
}
