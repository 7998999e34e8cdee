package unnamed

/** The cast control hears how connecting to a cast device goes. */
interface MiracastEventCallback {
    fun onConnecting()

    fun onDeviceConnected(device: TrimDevice)

    fun onConnectFailed()

    fun onDeviceFound(device: TrimDevice)
}
