package unnamed

// Collects global data sync events for the album detail page; never returns.
class GlobalDataSyncCollectLaunch(private val owner: NormalAlbumDetailDateFragment) {
    /**
     * dataSyncFlow's collect returns Nothing, so this ends only by cancellation or exception.
     */
    suspend fun run(): Nothing { GlobalDataSyncBus.dataSyncFlow.collect(GlobalDataSyncCollector(owner)) }
}
