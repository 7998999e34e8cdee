/*
 * Collects the view model's aiEnabled flow while the fragment is at least CREATED, passing each
 * value to AiStatusCollector.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle

class ObserveAiStatusCollector(val fragment: ExploreFragment) {
    suspend fun run() {
        fragment.viewModel.aiStatusHolder().aiEnabled
            .flowWithLifecycle(fragment.lifecycle, Lifecycle.State.CREATED)
            .collect(AiStatusCollector(fragment))
    }
}
