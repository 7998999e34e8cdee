/*
 * Holds one shared loader proxy whose delegate is fixed to Glide.
 */
package unnamed

object ImageLoaderHolder {
    val imageLoader = ImageLoaderProxy().apply {
        loader = when (ImageStrategy.Glide) {
            ImageStrategy.Glide -> GlideImageLoader()
        }
    }
}
