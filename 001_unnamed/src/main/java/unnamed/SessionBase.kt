package unnamed

/** A way of reaching cast devices (DLNA, Google Cast): connects to one, handing back its controller, and lets it go. */
abstract class SessionBase {
    /** Connects to [device]; [listener] hears how it goes. Null when the device is not known. */
    abstract fun connect(device: TrimDevice, listener: DlnaListener): DeviceControlBase?

    abstract fun disconnect(device: TrimDevice)
}

/** The DLNA device manager's name for [SessionBase]. */
typealias CastDeviceProvider = SessionBase
