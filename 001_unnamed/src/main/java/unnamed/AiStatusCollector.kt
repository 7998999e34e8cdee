/*
 * Stores each AI-enabled flag on the fragment, refreshes its search hint, then runs
 * AiPromptCollector in the view model's scope.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class AiStatusCollector(val fragment: ExploreFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        fragment.aiSearchEnabled = value
        fragment.refreshSearchHint()
        val viewModel = fragment.viewModel
        // Each emission launches a new coroutine, and earlier ones are not cancelled here.
        viewModel.viewModelScope.launch {
            AiPromptCollector(viewModel).run()
        }
    }
}
