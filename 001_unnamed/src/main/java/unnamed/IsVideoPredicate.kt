/*
 * Accepts scanner matches whose source has media type VIDEO.
 */
package unnamed

class IsVideoPredicate : Function1<MotionPhotoScanner.SourceMatch, Boolean> {
    override fun invoke(source: MotionPhotoScanner.SourceMatch): Boolean {
        return source.source.mediaType == MediaType2.VIDEO
    }
}
