package unnamed

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.lorviro.miracast.dlna.dmc.DLNACastService
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's hold on the DLNA cast service: its binder once bound, who hears the renderers come and go (on the main
 * thread), and one controller per renderer.
 */
object DlnaCastManager {
    var castService: DLNACastService.CastBinder? = null

    val registryListeners = CopyOnWriteArrayList<DlnaRegistryListener>()

    val controllers = mutableMapOf<DlnaDevice<*, *, *>, DeviceControl?>()

    private val mainHandler = Handler(Looper.getMainLooper())

    private val registryListener = object : RegistryListener {
        override fun deviceAdded(registry: DeviceRegistry, device: DlnaDevice<*, *, *>) {
            mainHandler.post { registryListeners.forEach { it.onDeviceAdded(device) } }
        }

        override fun deviceRemoved(registry: DeviceRegistry, device: DlnaDevice<*, *, *>) {
            mainHandler.post { registryListeners.forEach { it.onDeviceRemoved(device) } }
        }
    }

    /** Once bound, listens to the registry and searches the network for renderers. */
    val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            val binder = service as? DLNACastService.CastBinder ?: return
            castService = binder
            binder.registry.addListener(registryListener)
            binder.controlPoint.search()
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            castService?.registry?.removeListener(registryListener)
            castService = null
            controllers.clear()
        }
    }
}
