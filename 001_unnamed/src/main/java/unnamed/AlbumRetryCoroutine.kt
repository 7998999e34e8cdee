/*
 * Passes an AlbumRetryRequest built from the view model, task id and optional album id to
 * PhotoHttpUtil.requestNetwork, then refreshes the tasks.
 */
package unnamed

class AlbumRetryCoroutine(
    private val viewModel: AlbumTaskViewModel,
    private val taskId: String,
    private val albumId: String?
) {
    suspend fun run() {
        PhotoHttpUtil.requestNetwork(
            retryCall = AlbumRetryRequest(
                viewModel,
                taskId,
                albumId
            )
        )
        viewModel.getTasks()
    }
}
