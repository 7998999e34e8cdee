/*
 * Suspends on the view model's API to fetch the map preview's initial center.
 */
package unnamed

suspend fun requestLocationCenterCoroutine(viewModel: PhotoInMapViewModel): Any? {
    return viewModel.api.getMapPreviewInitCenter()
}
