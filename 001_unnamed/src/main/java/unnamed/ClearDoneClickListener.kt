package unnamed

import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/** The task panel header's "clear done": removes the finished tasks on the NAS and reloads the list. */
class ClearDoneClickListener(private val dialog: AlbumTaskDialog) : BaseListAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseListAdapter<*, *>, itemView: View, position: Int) {
        // Nothing happens when the dialog has no view model.
        dialog.taskViewModel?.let { viewModel ->
            viewModel.viewModelScope.launch { AlbumClearDoneCoroutine(viewModel).clearDone(this) }
        }
    }
}
