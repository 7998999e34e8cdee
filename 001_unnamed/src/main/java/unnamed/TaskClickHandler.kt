/*
 * Handles a click on the task error dialog: if the dialog has a view model, it launches a retry
 * coroutine in that model's scope with the task's type and id, then dismisses the dialog either
 * way.
 */
package unnamed

import androidx.lifecycle.viewModelScope

public class TaskClickHandler(@JvmField public val owner: AlbumTaskErrorDetailDialog) : UnaryFunction {
    override fun invoke(view: Any?): Any? {
        val owner = this.owner
        val albumViewModel = owner.viewModel
        val taskItem = owner.task
        if (albumViewModel != null) {
            CoroutineLauncher.launch(
                albumViewModel.viewModelScope,
                null,
                null, AlbumRetryCoroutine(albumViewModel, taskItem.type, taskItem.id, null),
                3,
            )
        }
        owner.dismiss()
        return UnitValue.INSTANCE
    }
}
