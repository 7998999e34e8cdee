/*
 * Calls the view model's scan with false from a suspend function.
 */
package unnamed

private suspend fun scanIfNeededContinuation(
    viewModel: ReleaseSpaceViewModel
) {
    viewModel.scan(false)
}
