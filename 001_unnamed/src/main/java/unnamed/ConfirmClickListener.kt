package unnamed

import android.app.Activity
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.welririx.trimphotolib.bean.AddToAlbumRequest
import com.welririx.trimphotolib.module.album.gallerypic.SelectPhotoFromGalleryActivity
import kotlinx.coroutines.launch

/**
 * "Confirm" on the NAS photo picker: adds the checked photos to the album the picker was opened for
 * (extras album_id, album_name), then closes with RESULT_OK so the album page reloads. Nothing
 * happens with no photo checked; a failed request leaves the picker open (its error is shown by
 * [PhotoHttpUtil]).
 */
class ConfirmClickListener(private val activity: SelectPhotoFromGalleryActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val ids = activity.selectedIds.split(",").mapNotNull { it.trim().toLongOrNull() }
        if (ids.isEmpty()) return
        val request = AddToAlbumRequest(
            albumId = activity.intent.getLongExtra("album_id", -1L),
            albumName = activity.intent.getStringExtra("album_name"),
            ids = ids,
        )
        activity.lifecycleScope.launch {
            PhotoHttpUtil.requestNetwork(true) { activity.viewModel.api.addGalleryToAlbum(request) } ?: return@launch
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }
    }
}
