/*
 * Calls viewModel.api.getRepeatPhotoList(0, 1) and returns its result.
 */
package unnamed

suspend fun getRepeatSimilarGroup(viewModel: CheckRepeatActivityViewModel) =
    viewModel.api.getRepeatPhotoList(0, 1)
