/*
 * Loads a raw-image thumbnail into an image preview page. Decoding runs on the IO dispatcher and
 * the Result is handled back on the caller's context. On success the bitmap is shown, the loading
 * view is hidden, the bitmap size is tracked, and the zoom loader loads the picture by id. On
 * failure the page shows the exception's message, or its class name when the message is null.
 */
package unnamed

import android.net.Uri
import android.view.View
import com.welririx.trimphotolib.module.album.localpic.bean.PictureInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RawThumbnailCoroutine(
    private val fragment: ImagePreviewPageFragment,
    private val uri: Uri,
    private val width: Int,
    private val height: Int,
    private val pictureInfo: PictureInfo
) {
    suspend fun load() {
        withContext(Dispatchers.IO) {
            RawThumbnailDecodeCoroutine(fragment, uri, width, height).decode()
        }.onSuccess {bitmap ->
            val binding = fragment.binding
            binding.giView.setImageBitmap(bitmap)
            val loadingView = binding.llLoading
            loadingView.visibility = View.GONE
            fragment.trackEvent(
                "preview_raw_thumbnail_load_success",
                "width=" + bitmap.getWidth() + ", height=" + bitmap.getHeight()
            )
            // Skipped when zoomImageLoader is null.
            fragment.zoomImageLoader?.loadImage(binding.giView, pictureInfo.pictureId)
        }.onFailure { throwable ->
            fragment.showError(throwable.message ?: throwable.javaClass.getSimpleName())
        }
    }
}
