/*
 * Relays the DLNA connection callbacks of one connection attempt, identified by expectedId, to the
 * manager. Each callback returns early unless that id is still the manager's activeId, so events
 * from superseded attempts are dropped. State changes go through manager.updateState with the
 * device name.
 */
package unnamed

import kotlin.jvm.internal.Ref

class DlnaConnectListener(
    private val expectedId: Int,
    private val manager: DlnaManager,
    private val deviceName: String,
    private val device: TrimDevice,
    private val connectedFlag: Ref.BooleanRef,
) : DlnaListener {

    override fun onConnecting() {
        if (expectedId != manager.activeId) return
        updateState("connecting")
    }

    override fun onConnected(device: TrimDevice) {
        if (expectedId != manager.activeId) return
        // The shared flag turns a repeated onConnected into a no-op, so the counters are reset and
        // the connected state is reported once.
        if (connectedFlag.element) return
        connectedFlag.element = true
        manager.connectedDevice = device
        manager.retryCount = 0
        manager.reconnecting = false
        manager.updateState(deviceName, "connected", device)
    }

    override fun onConnectFailed() {
        if (expectedId != manager.activeId) return
        updateState("failed")
        manager.logEvent("connectFailed", "DLNA connect failed.", device.uuid, deviceName)
    }

    override fun onDisconnected(device: TrimDevice) {
        if (expectedId != manager.activeId) return
        val current: TrimDevice? = manager.connectedDevice
        // Only a disconnect whose uuid matches the connected device tears down the session; others
        // are ignored.
        if (current?.uuid == device.uuid) {
            manager.stopSession()
            manager.connectedDevice = null
            manager.session = null
            manager.updateState(deviceName, "disconnected", device)
            manager.notifyStatus("stopped")
        }
    }

    private fun updateState(status: String) {
        manager.updateState(deviceName, status, device)
    }
}
