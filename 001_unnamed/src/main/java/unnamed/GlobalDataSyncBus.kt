package unnamed

import com.welririx.trimphotolib.bean.GlobalDataSync
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The app-wide bus of data changes: a page that changes photos, albums or persons posts a
 * [GlobalDataSync] here and every page that shows such data collects it to refresh. Posting never
 * suspends; events reach the collectors active at the time (none are replayed).
 */
object GlobalDataSyncBus {

    private val syncs = MutableSharedFlow<GlobalDataSync>(
        extraBufferCapacity = 64,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    val syncFlow: MutableSharedFlow<GlobalDataSync> get() = syncs
    val flow: MutableSharedFlow<GlobalDataSync> get() = syncs
    val events: MutableSharedFlow<GlobalDataSync> get() = syncs
    val syncEvents: MutableSharedFlow<GlobalDataSync> get() = syncs
    val globalEvent: MutableSharedFlow<GlobalDataSync> get() = syncs
    val globalSyncFlow: MutableSharedFlow<GlobalDataSync> get() = syncs
    val globalDataSync: MutableSharedFlow<GlobalDataSync> get() = syncs
    val globalDataFlow: MutableSharedFlow<GlobalDataSync> get() = syncs
    val globalDataSyncFlow: MutableSharedFlow<GlobalDataSync> get() = syncs
    val dataSyncFlow: MutableSharedFlow<GlobalDataSync> get() = syncs

    /** Messages for the user that a page shows as a tip, e.g. where a finished download went. */
    val messageFlow = MutableSharedFlow<String>(extraBufferCapacity = 16, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    fun post(sync: GlobalDataSync) {
        syncs.tryEmit(sync)
    }

    fun send(sync: GlobalDataSync) = post(sync)
    fun emitSync(sync: GlobalDataSync) = post(sync)
    fun emitGlobalDataSync(sync: GlobalDataSync) = post(sync)
    fun notifyGlobalSyncEvent(sync: GlobalDataSync) = post(sync)
    fun notifyListChanged(sync: GlobalDataSync) = post(sync)
    fun syncAction(sync: GlobalDataSync) = post(sync)
}

/* The same bus under the other names its callers use. */
typealias GlobalDataBus = GlobalDataSyncBus
typealias GlobalSyncBus = GlobalDataSyncBus
typealias SyncChangeHelper = GlobalDataSyncBus
typealias RequestSync = GlobalDataSyncBus
