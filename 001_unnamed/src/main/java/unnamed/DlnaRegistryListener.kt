package unnamed

/** Hears the DLNA devices of the network come and go. */
interface DlnaRegistryListener {
    fun onDeviceAdded(device: DlnaDevice<*, *, *>)

    fun onDeviceRemoved(device: DlnaDevice<*, *, *>)
}
