/*
 * Retries one picture task and emits its index to retryResult on success, or null on failure.
 */
package unnamed

suspend fun retryOne(viewModel: AlbumTaskViewModel, albumId: String, pictureId: String, index: Int) {
    if (viewModel.retryTask(albumId, pictureId, index)) {
        viewModel.getData().retryResult.emit(index)
    } else {
        viewModel.getData().retryResult.emit(null)
    }
}
