package unnamed

/** The Flutter side of the media plugin: the messenger of the engine that FlutterMessagePlugin is attached to. */
object FlutterApiHolder {
    var messenger: PigeonMessenger? = null

    /** The name the player's download calls use for the same messenger. */
    val downloadApi: PigeonMessenger?
        get() = messenger
}
