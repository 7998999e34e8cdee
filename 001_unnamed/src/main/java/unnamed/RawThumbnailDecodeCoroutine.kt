/*
 * Decodes a thumbnail of the given size from a content uri through the fragment's content
 * resolver, returning a failed Result instead of throwing.
 */
package unnamed

import android.graphics.Bitmap
import android.net.Uri
import android.util.Size

class RawThumbnailDecodeCoroutine(
    private val fragment: ImagePreviewPageFragment,
    private val uri: Uri,
    private val width: Int,
    private val height: Int
) {
    fun decode(): Result<Bitmap> {
        return runCatching {
            ThumbnailUtils2.loadThumbnail(fragment.requireContext().contentResolver, uri, Size(width, height))
        }
    }
}
