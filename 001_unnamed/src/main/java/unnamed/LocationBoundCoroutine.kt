/*
 * Suspends until the view model's api returns its map boundary, then returns that.
 */
package unnamed

suspend fun requestLocationBound(viewModel: PhotoInMapViewModel) = viewModel.api.getMapBoundary()
