/*
 * On each progress emission, ignores the emitted value, drops done tasks from the shown list and
 * sets the header flag to whether any tasks remain.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class CleanedTaskEmitter(private val dialog: AlbumTaskDialog) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        dialog.run {
            val remaining = contentAdapter.items.filter {
                !it.done
            }
            contentAdapter.submitList(remaining)
            headerAdapter.flag = remaining.isNotEmpty()
            headerAdapter.notifyItemChanged(0, Any())
        }
    }
}
