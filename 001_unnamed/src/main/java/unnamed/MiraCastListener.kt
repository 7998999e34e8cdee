/*
 * Forwards connection events for one device to a delegate and keeps the manager's current device
 * and session state in step. A successful connect sets the device as current and flags that
 * metadata is needed.
 */
package unnamed

class MiraCastListener(
    private val manager: MiraCastManager,
    private val delegate: DeviceAttemptCallback,
    private val device: TrimDevice
) : DlnaListener {


    override fun onConnectFailed() {
        LogcatLogger.getInstance().v("MiraCastManager", "onConnectFail: ${device.name}")
        delegate.onConnectFailed()
    }

    override fun onDisconnected(device: TrimDevice) {
        LogcatLogger.getInstance().v("MiraCastManager", "onDisconnected: ${device.name}")
        // The parameter device shadows the constructor's device. The session is reset only when
        // the disconnected device's uuid matches the current device's.
        if (manager.currentDevice?.uuid == device.uuid) {
            manager.resetSession()
        }
        delegate.onDisconnected(device)
    }

    override fun onConnecting() {
        LogcatLogger.getInstance().d("MiraCastManager", "onConnecting: ")
    }

    override fun onConnected(device: TrimDevice) {
        // The manager state is updated before the delegate is notified.
        manager.needsMetadata = true
        LogcatLogger.getInstance().v("MiraCastManager", "onConnected: ${device.name}")
        manager.currentDevice = device
        delegate.onDeviceConnected(device)
    }
}
