package unnamed

/**
 * Sends the cancel request for a task through the album task API.
 */
class CancelTaskPanelRequest(private val viewModel: AlbumTaskViewModel) {

    /**
     * The API result is returned untyped, so callers must cast it.
     */
    suspend fun requestCancelTask(taskType: String, taskId: String): Any? =
        viewModel.api.cancelTaskPanel(hashMapOf("taskType" to taskType, "taskId" to taskId))

}
