/*
 * Forwards ids to the view model's api.getGalleryByIds and returns its result.
 */
package unnamed

suspend fun requestImageByIds(viewModel: PicLibViewModel, ids: String) = viewModel.api.getGalleryByIds(ids)
