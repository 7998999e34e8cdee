/*
 * Sends the cancel request through PhotoHttpUtil, then reloads the view model's tasks.
 */
package unnamed

/**
 * 取消任务
 */
suspend fun cancelAlbumTask(viewModel: AlbumTaskViewModel, albumId: String, taskId: String) {
    PhotoHttpUtil.requestNetwork {
        "取消任务" {
            it.cancelAlbumTask(albumId, taskId)
        }
    }
    viewModel.getTasks()
}
