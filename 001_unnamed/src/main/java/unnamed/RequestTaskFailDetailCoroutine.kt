/*
 * Fetches task panel failure details for the stored task and pick ids through the view model's
 * api.
 */
package unnamed

class RequestTaskFailDetailCoroutine(
    private val holder: AlbumTaskViewModel,
    private val taskId: String,
    private val pickId: String
) {

    suspend fun requestDetail() = holder.api.getTaskPanelFailure(taskId, pickId)
}
