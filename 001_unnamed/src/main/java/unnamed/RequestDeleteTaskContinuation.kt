/*
 * Asks the view model's api to delete a task panel, sending taskType and taskId in a map and
 * returning the raw response.
 */
package unnamed

internal class RequestDeleteTaskContinuation(
    private val repository: AlbumTaskViewModel,
    private val taskType: String,
    private val taskId: String
) {
    suspend fun invokeSuspend(): Any? {
        return repository.api.deleteTaskPanel(
            hashMapOf(
                "taskType" to taskType,
                "taskId" to taskId
            )
        )
    }
}
