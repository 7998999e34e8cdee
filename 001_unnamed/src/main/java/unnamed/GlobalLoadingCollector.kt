/*
 * Emits the held string into the view model's globalLoading flow.
 */
package unnamed

class GlobalLoadingCollector(private val viewModel: PhotoPreViewModel, private val it: String) {
    suspend fun run() {
        viewModel.previewFlows.globalLoading.emit(it)
    }
}
