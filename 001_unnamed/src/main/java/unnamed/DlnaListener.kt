package unnamed

/** Hears how a connection to a cast device goes: connecting, connected, failed, dropped, or the device is gone. */
interface DlnaListener {
    fun onConnecting() {}

    fun onConnected(device: TrimDevice) {}

    fun onConnectFailed() {}

    fun onDisconnected(device: TrimDevice) {}

    fun onDeviceNotFound() {}
}
