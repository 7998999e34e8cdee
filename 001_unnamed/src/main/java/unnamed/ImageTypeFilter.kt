/*
 * Keeps only motion photo sources whose media type is IMAGE.
 */
package unnamed

class ImageTypeFilter : Function1<MotionPhotoSource, Boolean> {
    override fun invoke(item: MotionPhotoSource): Boolean {
        return item.mediaType == MediaType2.IMAGE
    }
}
