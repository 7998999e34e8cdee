/*
 * Restores the given ids from the recycle bin through the view model's API and returns its
 * response.
 */
package unnamed

import com.welririx.trimphotolib.bean.Ids

suspend fun requestRestorePics(viewModel: PhotoPreviewViewModel, ids: Ids) = viewModel.api.restoreFromRecycleBin(ids)
