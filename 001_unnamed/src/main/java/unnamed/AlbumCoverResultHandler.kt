/*
 * Handles the result of an activity launched to choose an album cover. Only RESULT_OK with a
 * non-negative cover_id extra goes on; it then builds a PosterRequest for the host's current album
 * and runs setAlbumCover in the view model's coroutine scope.
 */
package unnamed

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.viewModelScope
import com.welririx.trimphotolib.bean.PosterRequest
import com.welririx.trimphotolib.module.album.detail.AlbumDetailViewModel
import com.welririx.trimphotolib.module.album.detail.setAlbumCover
import kotlinx.coroutines.launch

class AlbumCoverResultHandler(private val host: BaseAlbumDetailFragment<*, *>) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) {
            return
        }

        // A null intent returns here. A missing extra reads as -1 and is rejected on the next
        // check.
        val coverId = result.data?.getLongExtra("cover_id", -1L) ?: return
        if (coverId < 0) {
            return
        }

        val viewModel = host.viewModel as AlbumDetailViewModel
        val posterRequest = PosterRequest(
            viewModel.album?.albumId ?: 0L,
            coverId,
        )

        viewModel.viewModelScope.launch {
            setAlbumCover(viewModel, posterRequest)
        }
    }
}
