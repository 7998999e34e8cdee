package unnamed

import android.os.Handler
import android.os.HandlerThread
import android.os.SystemClock

/**
 * The gallery observer's state: the thread its MediaStore change notifications run on, the
 * debouncer of collection-level changes, the item URIs waiting for the next query, and the recent
 * change times.
 */
class MediaStoreSource {

    private val thread = HandlerThread("MediaStoreSource").apply { start() }

    /** Observer callbacks and debounced tasks run here, off the main thread. */
    val handler = Handler(thread.looper)

    /** Counts the change notifications that were not deletes. */
    var changeCount = 0

    /** Set at the first change after a run took the pending URIs (a scan is asked for unless one runs); a run clears it. */
    @Volatile
    var pendingChangesReported = false

    val uriChangeSink = PendingUris()

    val changeTracker = ChangeTracker()

    val scanConfig = ScanConfig()

    /** Hears each change after it was recorded, with its reason, count and flags. */
    var changeCallback: ((String, Int, Int) -> Unit)? = null

    private val debouncer = ChangeDebouncer(handler)

    fun changeDebouncer(): ChangeDebouncer = debouncer

    /** A backup run starts: it takes the pending URIs, and the next change asks for a scan again. */
    fun takePendingUris(): List<String> {
        pendingChangesReported = false
        return uriChangeSink.take()
    }

    /** A backup run ended: changes that came while it scanned (no scan was asked for them) lead to one more run. */
    fun onRunEnded() {
        handler.post { if (pendingChangesReported && !App2.isScanRunning()) App2.requestScan("observer_changes_pending") }
    }

    fun dispatchChange(callback: ((String, Int, Int) -> Unit)?, reason: String, changeId: Int, flags: Int) {
        callback?.invoke(reason, changeId, flags)
    }

    /** Re-arms one delayed task while collection-level changes keep arriving. */
    class ChangeDebouncer(val handler: Handler) {
        var hasNonItemChange = false
        var pendingTask: Runnable? = null
    }

    /** The item URIs changed since the last query, in arrival order and without repeats. */
    class PendingUris {
        private val uris = LinkedHashSet<String>()

        @Synchronized
        fun onUrisChanged(changed: List<String>) {
            uris.addAll(changed)
        }

        @Synchronized
        fun take(): List<String> = uris.toList().also { uris.clear() }
    }

    class ChangeTracker {
        val recentUris = LinkedHashMap<String, Long>()
        var multipleChanges = false
        var lastChangeTime = 0L

        fun clock(): Long = SystemClock.elapsedRealtime()
    }

    class ScanConfig {
        fun isBackupActive(): Boolean = App2.isBackupActive()
    }
}
