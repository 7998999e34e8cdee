package unnamed

import android.net.nsd.NsdServiceInfo

import java.util.ArrayList
import java.util.LinkedHashSet

/**
 * State of one network service discovery.
 */
internal data class DiscoverySession(
    val serviceType: String,
    val listener: NsdDiscoveryListener,
    /** Handles of the clients using this discovery. */
    val handles: LinkedHashSet<String> = LinkedHashSet(),
    /** Handles waiting for discovery to restart. */
    val pendingRestartHandles: LinkedHashSet<String> = LinkedHashSet(),
    /** Services found by this discovery. */
    val serviceInfos: ArrayList<NsdServiceInfo> = ArrayList(),
    /** Whether or not service discovery has started. */
    var started: Boolean = false,
    /** Callback that stops discovery when it is idle. */
    var idleStopCallback: NsdDiscoveryStopper? = null,
    /** Watchdog callback for stopping discovery. */
    var stopWatchdogCallback: NsdListener? = null,
)
