package unnamed

import com.lorviro.nativevideo.modules.media.video.VideoActivity

/**
 * The top bar's cast button: searches the network for cast devices and lists them in
 * [MiracastSearchDialog]; while a device is connected it opens the cast control panel instead.
 */
class CastMenu : DeviceListener {
    var context: VideoActivity? = null

    /** Devices found, by "<protocol>:<uuid>", in the order found. */
    var deviceMap: LinkedHashMap<String, TrimDevice> = LinkedHashMap()
    var devices: List<TrimDevice> = emptyList()
    var listener: CastMenuListener? = null
    var dialog: MiracastSearchDialog? = null

    /** A connect started from the dialog is running. */
    var isConnecting = false

    fun show() {
        val activity = context ?: return
        val manager = MiraCastManager.Holder.getInstance()
        if (manager.isConnected()) {
            listener?.show2()
            return
        }
        manager.getCastHelper()?.let {
            it.bindCastService(activity)
            it.addListener(this)
        }
        val searchDialog = dialog ?: MiracastSearchDialog(activity).also { dialog = it; it.connectState = this }
        searchDialog.show()
        searchDialog.updateDevices(ArrayList(devices))
    }

    /** Connects again to the device the last attempt failed on, or searches again without one. */
    fun retryDevice(device: TrimDevice?) {
        show()
        if (device != null) dialog?.connectDevice(device)
    }

    override fun onDeviceAdded(device: TrimDevice) {
        deviceMap[device.protocol.name + ":" + device.uuid] = device
        devicesChanged()
    }

    override fun onDeviceRemoved(device: TrimDevice) {
        deviceMap.remove(device.protocol.name + ":" + device.uuid)
        devicesChanged()
    }

    private fun devicesChanged() {
        devices = deviceMap.values.toList()
        dialog?.updateDevices(ArrayList(devices))
    }
}
