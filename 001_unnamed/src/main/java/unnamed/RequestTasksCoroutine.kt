package unnamed

/**
 * Body of the coroutine used by `CheckRepeatActivityViewModel.requestTasks`.
 */
class RequestTasksCoroutine(private val viewModel: BaseDataViewModel) {
    /**
     * Any exception from getTaskPanelList reaches the caller unchanged.
     */
    suspend fun requestTasks(): Any = viewModel.taskApi.getTaskPanelList()
}
