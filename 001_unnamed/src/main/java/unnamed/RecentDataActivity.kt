package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow

open class RecentDataActivity : ExploreViewModel() {

    /**
     * It is created on first access without locking, so that first access must come from a single
     * thread.
     */
    val recentData by lazy(LazyThreadSafetyMode.NONE) { RecentData() }

    inner class RecentData {

        /**
         * With no replay, any event emitted while nothing is collecting is lost.
         */
        val photoEvents = MutableSharedFlow<Int>()
        val videoEvents = MutableSharedFlow<Int>()
    }
}
