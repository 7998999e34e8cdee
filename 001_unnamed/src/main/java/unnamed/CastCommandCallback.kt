package unnamed

/** A cast device's answer to one command: its result ([TrimPositionInfo], [TrimTransportInfo], ...), or why it failed. */
interface CastCommandCallback {
    fun onSuccess(result: Any?)

    fun onFailure(msg: String) {}

    /** [onFailure] under the name the DLNA adapter and the Google Cast stand-in call. */
    fun onError(msg: String) = onFailure(msg)
}
