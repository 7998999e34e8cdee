/*
 * Updates the poster, emits the boolean outcome to posterFlow, then shows the cover toast only
 * when the update succeeded.
 */
package unnamed

import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.PosterRequest

private suspend fun setPosterSuspend(
    viewModel: PhotoPreViewModel,
    posterRequest: PosterRequest,
) {
    val success = viewModel.updatePoster(posterRequest)
    viewModel.previewFlows.posterFlow.emit(success)
    if (success) viewModel.showToast(Utils.getString(R.string.set_cover_suss))
}
