/*
 * Forwards cast device events to a delegate, but only for the current attempt. Every event except
 * onConnecting first asks owner.isSessionActive with this listener's generation and device, so
 * events left over from an older attempt are dropped. A disconnect or connect resets the owner's
 * state and session before forwarding. A selection marks metadata as needed and records the
 * selected device on the owner. onConnecting only logs.
 */
package unnamed

/**
 * GC 设备感知代理：校验会话活跃 → 重置状态 → 转发事件。
 */
class CastDeviceListener(
    private val owner: MiraCastManager,
    private val device: TrimDevice,
    private val generation: Long,
    private val delegate: DeviceAttemptCallback,
) : DlnaListener {

    override fun onDisconnect() {
        if (!owner.isSessionActive(generation, device)) return
        owner.resetState()
        owner.resetSession()
        delegate.onDisconnect()
    }

    override fun onDeviceConnected(device: TrimDevice) {
        // The check uses this.device, the device the attempt was made for, not the device passed
        // in.
        if (!owner.isSessionActive(generation, this.device)) return
        owner.resetState()
        owner.resetSession()
        delegate.onDeviceConnected(device)
    }

    override fun onConnecting() {
        LogcatLogger.getInstance().info("MiraCastManager", "Google Cast connecting: ${device.name}")
    }

    override fun onDeviceSelected(device: TrimDevice) {
        if (!owner.isSessionActive(generation, this.device)) return
        owner.needsMetadata = true
        owner.currentDevice = device
        delegate.onDeviceSelected(device)
    }
}
