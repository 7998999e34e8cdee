package unnamed

/**
 * Fetches one gallery item. A null imageId is passed through unchanged.
 */
class RequestImageDetailCoroutine(private val model: PhotoPreviewViewModel2, private val imageId: Long?) : suspend () -> Any? {
    override suspend fun invoke(): Any? = model.api.getGalleryOne(imageId)
}
