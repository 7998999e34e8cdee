package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow

open class CollectDataHolder : ExploreViewModel() {
    inner class DataFlows {
        val primaryChannel = MutableSharedFlow<ViewModelMsg>()
        val secondaryChannel = MutableSharedFlow<ViewModelMsg>()
    }
    
    /**
     * NONE mode has no locking. Two threads racing on first access could each build a separate
     * DataFlows.
     */
    val collectData by lazy(mode = LazyThreadSafetyMode.NONE) { DataFlows() }
}
