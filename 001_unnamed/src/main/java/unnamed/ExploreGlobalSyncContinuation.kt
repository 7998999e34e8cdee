/*
 * Feeds global sync events to GlobalSyncEmitter only while the fragment's lifecycle is at least
 * CREATED.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle

internal suspend fun ExploreFragment.observeGlobalSync() {
    GlobalSyncBus.events
        .flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
        .collect(GlobalSyncEmitter(this))
}
