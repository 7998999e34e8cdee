/*
 * Runs on demand to load a thumbnail for the given url into the fragment's giView, with the
 * fragment's Glide listener attached.
 */
package unnamed

import com.welririx.trimphotolib.databinding.FragmentPreviewImagePageBinding

class ImageLoadRunnable internal constructor(
    private val fragment: ImagePreviewPageFragment,
    private val url: String
) : Runnable {
    override fun run() {
        val fragmentImagePageBinding = fragment.binding as FragmentPreviewImagePageBinding
        fragmentImagePageBinding.giView.loadThumbnail(this.url, fragment.glideListener)
    }
}
