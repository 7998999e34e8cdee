/*
 * Wraps ImageLoader.load as a two-argument function taking an image view and a nullable url.
 */
package unnamed

import androidx.appcompat.widget.AppCompatImageView

class ImageLoadAction : Function2<AppCompatImageView, String?, Unit> {
    override fun invoke(
        imageView: AppCompatImageView, url: String?,
    ) {
        ImageLoader.load(imageView, url)
    }
}
