package unnamed

/** The host API that answers the Dart side's device question: whether this device is a pad. */
interface TrimDeviceUtilApi {
    fun isPadDevice(): Boolean?
}
