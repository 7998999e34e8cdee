/*
 * Retry, delete and cancel share one shape: each sends one request for the task named by type and
 * id through PhotoHttpUtil.requestNetwork, then calls viewModel.getTasks. They differ only in how
 * the request is built: retry builds its parameters inline, delete goes through
 * RequestDeleteTaskContinuation, and cancel through CancelTaskPanelRequest. None of them uses the
 * scope argument.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The task panel's row actions (TaskItemClickListener): each sends its request for one task and then
 * reloads the task list. The trailing continuation argument of the compiled form is unused.
 */
class RetryTaskAction(
    private val viewModel: AlbumTaskViewModel,
    private val taskType: String,
    private val taskId: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        PhotoHttpUtil.requestNetwork {
            // The parameter map's keys, "taskType" and "taskId", carry the two constructor values
            // unchanged.
            viewModel.api.retryTaskPanel(hashMapOf("taskType" to taskType, "taskId" to taskId))
        }
        // This runs only after requestNetwork returns, so the reloaded list can show the retried
        // task's new state.
        viewModel.getTasks()
    }
}

class DeleteTaskAction(
    private val viewModel: AlbumTaskViewModel,
    private val taskType: String,
    private val taskId: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        PhotoHttpUtil.requestNetwork { RequestDeleteTaskContinuation(viewModel, taskType, taskId).invokeSuspend() }
        viewModel.getTasks()
    }
}

class CancelTaskAction(
    private val viewModel: AlbumTaskViewModel,
    private val taskType: String,
    private val taskId: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        PhotoHttpUtil.requestNetwork { CancelTaskPanelRequest(viewModel).requestCancelTask(taskType, taskId) }
        viewModel.getTasks()
    }
}
