package unnamed

/** Hears the cast devices that [DlnaDeviceManager] finds on the network and loses again. */
interface DeviceListener {
    fun onDeviceAdded(device: TrimDevice)
    fun onDeviceRemoved(device: TrimDevice)
}
