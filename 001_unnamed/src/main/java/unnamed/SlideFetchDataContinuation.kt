/*
 * Asks the content adapter to fetch details for the current photo with the current view model, and
 * returns at once when no adapter is set.
 */
package unnamed

suspend inline fun BaseSlideFragment<*, PhotoDetailFetcher>.fetchData() {
    val adapter = this.contentAdapter ?: return
    val currentViewModel = viewModel
    val currentPhoto = photo
    mSlideDialog.getHostActivity()
    adapter.fetchDetail(currentViewModel, currentPhoto)
}
