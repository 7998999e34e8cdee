package unnamed

/** Told when the controller of a DLNA device has reached it. */
interface DeviceConnectionCallback {
    fun onConnected(dlnaDevice: DlnaDevice<*, *, *>)
}

/** The DLNA controller's name for [DeviceConnectionCallback]. */
typealias DeviceCallbackAdapter = DeviceConnectionCallback
