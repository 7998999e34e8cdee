/*
 * Handles the result of a cover-picking activity. On RESULT_OK, with the fragment still attached,
 * it sets the returned cover as the current album's cover by launching setupAlbumCover on the
 * album view model's scope.
 */
package unnamed

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.viewModelScope
import com.welririx.trimphotolib.bean.PosterRequest
import kotlinx.coroutines.launch

class CoverResultHandler(val fragment: AlbumListFragment<*, *>) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK || fragment.isDetached || fragment.isRemoving) return
        val data = result.data
        // A missing intent or extra yields -1, which skips the cover update.
        val coverId = data?.getLongExtra("cover_id", -1L) ?: -1L
        if (coverId >= 0) {
            val vm = fragment.viewModel as AlbumViewModel
            val request = PosterRequest(
                album_id = fragment.currentAlbumId,
                id = coverId
            )
            vm.viewModelScope.launch {
                vm.setupAlbumCover(request)
            }
        }
    }
}
