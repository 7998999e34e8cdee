/*
 * Starts a keyword search on the AiSearchFragment's view model.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class KeywordSearchRunnable(
    private val keyword: String,
    private val owner: AiSearchFragment
) : Runnable {
    override fun run() {
        // An empty keyword starts nothing.
        if (keyword.isNotEmpty()) {
            val viewModel = owner.viewModel
            // Because the search runs in viewModelScope, it is cancelled when the view model is
            // cleared.
            viewModel.viewModelScope.launch {
                viewModel.searchByKeyword(keyword)
            }
        }
    }
}
