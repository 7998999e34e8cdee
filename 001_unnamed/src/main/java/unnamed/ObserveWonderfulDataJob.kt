/*
 * Collects the view model's wonderfulData into ExploreWonderfulDataCollector while the fragment's
 * lifecycle is at least CREATED; observe suspends for as long as collection runs.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle

class ObserveWonderfulDataJob(
    private val fragment: ExploreFragment
) {
    suspend fun observe() {
        fragment.viewModel.exploreData.wonderfulData
            .flowWithLifecycle(
                fragment.lifecycle,
                Lifecycle.State.CREATED
            )
            .collect(ExploreWonderfulDataCollector(fragment))
    }
}
