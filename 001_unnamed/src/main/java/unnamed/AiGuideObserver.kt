/*
 * Collects the view model's AI guide flow into AiGuideEmitter while the fragment lifecycle is at
 * least CREATED.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle

suspend fun ExploreFragment.observeAiGuide() {
    viewModel.aiGuideState.flow.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
        .collect(AiGuideEmitter(this))
}
