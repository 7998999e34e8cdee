package unnamed

/**
 * URLs of the NAS's media pictures (posters, backdrops, logos) from the paths the video centre
 * gives: a blank path gives "", any other goes through [ImageUrlUtils.buildImageUrl].
 */
object ImageUrlBuilder {
    @JvmStatic
    fun build(path: String?): String = if (path.isNullOrBlank()) "" else ImageUrlUtils.buildImageUrl(path)

    @JvmStatic
    fun getImageUrl(path: String?): String = build(path)
}

/** The second name the picture URL builder goes by. */
typealias ImageUrlHelper = ImageUrlBuilder

fun String?.imageUrl(): String = ImageUrlBuilder.build(this)

fun String.toPosterUrl(): String = ImageUrlBuilder.build(this)
