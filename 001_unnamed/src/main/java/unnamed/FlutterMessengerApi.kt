package unnamed

/** Errors of the host-to-Dart pigeon calls. */
object FlutterMessengerApi {
    /** The error a call gets when nothing answers on its channel (no Dart handler, or a non-list reply). */
    fun createConnectionError(channelName: String): FlutterError =
        FlutterError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")
}
