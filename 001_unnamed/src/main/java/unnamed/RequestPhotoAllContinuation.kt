/*
 * Forwards all five arguments unchanged and in order to the view model's
 * api.getMapPreviewAllPoints, and returns its result.
 */
package unnamed

suspend fun requestPhotoAll(viewModel: PhotoInMapViewModel, firstValue: String, secondValue: String, thirdValue: String, fourthValue: String, numericValue: Int?) =
    viewModel.api.getMapPreviewAllPoints(firstValue, secondValue, thirdValue, fourthValue, numericValue)
