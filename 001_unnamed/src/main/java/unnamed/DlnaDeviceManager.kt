/*
 * Keeps the DLNA renderers reported by the shared DlnaCastManager registry in a map keyed by the
 * string form of each device identity, and passes add and remove events on to its own
 * DeviceListeners as TrimDevice values. bindCastService replays the devices the running service
 * already knows, registers deviceListener and binds DLNACastService; unbindCastService removes
 * that registration. connect looks a TrimDevice up by uuid in the map, so it finds only devices
 * reported since binding. It reuses or creates a ContentDirectoryController kept in
 * DlnaCastManager.controllers, and disconnect marks that controller released and clears its slot.
 */
package unnamed

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import com.lorviro.miracast.dlna.dmc.DLNACastService

class DlnaDeviceManager : CastDeviceProvider() {

    companion object {
        /**
         * The uuid is the device identity value as a string, which is the same key devicesByUdn
         * uses; a null info name makes the !! throw NullPointerException.
         */
        fun toTrimDevice(device: DlnaDevice<*, *, *>): TrimDevice {
            val identity = device.identity.value.toString()
            val deviceType = device.info
            val name = deviceType.name
            val requestInfo = deviceType.requestInfo
            val details = DeviceDetails()
            details.name = requestInfo.name
            details.description = requestInfo.description
            details.token = requestInfo.token
            details.location = requestInfo.location
            return TrimDevice(name!!, identity, details, CastDeviceType.DLNA, null)
        }
    }

    private val listeners = mutableListOf<DeviceListener>()

    /**
     * Holds the registry device itself for each uuid, which connect and disconnect need to find
     * its controller.
     */
    private val devicesByUdn = mutableMapOf<String, DlnaDevice<*, *, *>>()

    /**
     * Both callbacks check the map first. A device reported twice, such as once by the replay in
     * bindCastService and again by the registry, notifies listeners only once, and removing an
     * unknown device is ignored.
     */
    val deviceListener = object : DlnaRegistryListener {
        override fun onDeviceRemoved(device: DlnaDevice<*, *, *>) {
            val dev = toTrimDevice(device)
            if (devicesByUdn.containsKey(dev.uuid)) {
                devicesByUdn.remove(dev.uuid)
                listeners.forEach { it.onDeviceRemoved(dev) }
            }
        }

        override fun onDeviceAdded(device: DlnaDevice<*, *, *>) {
            val dev = toTrimDevice(device)
            if (!devicesByUdn.containsKey(dev.uuid)) {
                devicesByUdn[dev.uuid] = device
                listeners.forEach { it.onDeviceAdded(dev) }
            }
        }
    }

    fun bindCastService(context: Context) {
        // Report devices already known to the running service before listening for changes
        DlnaCastManager.castService?.registry?.devices?.forEach { deviceListener.onDeviceAdded(it!!) }
        // Keeps the same listener from being added again when bindCastService is called more than
        // once.
        if (!DlnaCastManager.registryListeners.contains(deviceListener)) {
            DlnaCastManager.registryListeners.add(deviceListener)
        }
        context.bindService(
            Intent(context, DLNACastService::class.java),
            DlnaCastManager.serviceConnection,
            Context.BIND_AUTO_CREATE,
        )
    }

    fun unbindCastService(context: Context) {
        DlnaCastManager.registryListeners.remove(deviceListener)
        // Only unbind while the cast service is actually running
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Only the first 40 running services are inspected, and unbindService runs at most once
        // per call.
        val serviceList = activityManager.getRunningServices(40)
        if (serviceList.size > 0) {
            for (serviceInfo in serviceList) {
                if (serviceInfo.service.className.toString() == "com.lorviro.miracast.dlna.dmc.DLNACastService") {
                    context.unbindService(DlnaCastManager.serviceConnection)
                    return
                }
            }
        }
    }

    /** [bindCastService] under the name the cast plugin calls. */
    fun initialize(context: Context) = bindCastService(context)

    /** Hears the renderers found from now on (and those already known), and searches the network again. */
    fun startSearch(listener: DeviceListener) {
        addListener(listener)
        // With no running service the search is skipped, and the listener only receives the
        // devices already cached.
        DlnaCastManager.castService?.controlPoint?.search()
    }

    fun stopSearch(listener: DeviceListener) = removeListener(listener)

    fun addListener(listener: DeviceListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
            // A newly added listener is caught up with every cached device at once; adding the
            // same listener again does nothing.
            devicesByUdn.values.forEach { listener.onDeviceAdded(toTrimDevice(it)) }
        }
    }

    fun removeListener(listener: DeviceListener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener)
        }
    }

    private var currentService: DeviceControlAdapter? = null

    override fun disconnect(device: TrimDevice) {
        currentService = null
        // Clearing the slot makes the next connect to this device build a new controller instead
        // of reusing the released one.
        devicesByUdn[device.uuid]?.let { dlnaDevice ->
            (DlnaCastManager.controllers[dlnaDevice] as? ContentDirectoryController)?.released = true
            DlnaCastManager.controllers[dlnaDevice] = null
        }
    }

    /**
     * An unknown uuid gives onDeviceNotFound and null. A known device without a running service
     * gives onConnecting and then an adapter around NoOpMediaController. Otherwise the result
     * wraps the device's controller, whose callback later reports onConnected.
     */
    override fun connect(device: TrimDevice, cast: DlnaListener): DeviceControlBase? {
        val dlna: DlnaDevice<*, *, *>? = devicesByUdn[device.uuid]
        var mediaController: DeviceControl? = null
        if (dlna != null) {
            cast.onConnecting()
            val callback = object : DeviceConnectionCallback {
                override fun onConnected(dlnaDevice: DlnaDevice<*, *, *>) {
                    cast.onConnected(toTrimDevice(dlnaDevice))
                }
            }
            val upnpService = DlnaCastManager.castService?.get()
            mediaController = if (upnpService != null) {
                // Reuse the controller already created for this device
                DlnaCastManager.controllers[dlna]
                    ?: ContentDirectoryController(upnpService.controlPoint, dlna, callback).also {
                        DlnaCastManager.controllers[dlna] = it
                    }
            } else {
                NoOpMediaController
            }
        }
        if (dlna == null) {
            cast.onDeviceNotFound()
        }
        if (mediaController != null) {
            currentService = DeviceControlAdapter(mediaController)
            return currentService
        }
        return null
    }
}
