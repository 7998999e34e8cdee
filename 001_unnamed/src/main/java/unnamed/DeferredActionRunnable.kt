/*
 * Runnable that picks one of two deferred actions by kind and casts target and payload to the
 * types that action expects, so a mismatched pair throws. Kind 0 starts a tag list fetch for a
 * ModifyTagDialog. Any other kind dispatches a QueuedTask through an EventHandlerHolder callback.
 */
package unnamed

import android.text.Editable
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class DeferredActionRunnable(
    private val kind: Int,
    private val target: Any,
    private val payload: Any
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val dialog = target as ModifyTagDialog
                val editable = payload as Editable?
                val viewModel = dialog.tagViewModel
                if (viewModel != null) {
                    val key = editable.toString()
                    // The fetch runs in viewModelScope and is cancelled with the view model;
                    // without a view model nothing happens.
                    viewModel.viewModelScope.launch {
                        viewModel.fetchTagList(key)
                    }
                }
            }

            else -> {
                val handler = target as EventHandlerHolder
                val task = payload as QueuedTask
                // Entering and leaving the task's monitor makes dispatch wait until any thread
                // holding that lock releases it.
                synchronized(task) {}
                handler.callback.dispatch(task)
            }
        }
    }
}
