/*
 * Handles an item click: if the dialog has a task view model, it launches a clear-done coroutine
 * in that model's scope, and otherwise the click does nothing.
 */
package unnamed

import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class CoroutineClickListener(private val fragment: AlbumTaskDialog) : BaseListAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseListAdapter<*, *>, view: View, position: Int) {
        fragment.taskViewModel?.let { viewModel ->
            viewModel.viewModelScope.launch { AlbumClearDoneCoroutine(viewModel).clearDone(this) }
        }
    }
}
