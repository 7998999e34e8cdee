/*
 * Pairs a required still image with an optional video, enforcing both media types at construction
 * via IllegalArgumentException.
 */
package unnamed

data class MotionPhotoPairResult(
    val stillSource: MotionPhotoSource,
    val videoSource: MotionPhotoSource?
) {
    init {
        require(stillSource.mediaType == LocalMediaType.IMAGE) { "stillSource must be IMAGE" }
        require(videoSource == null || videoSource.mediaType == LocalMediaType.VIDEO) { "videoSource must be VIDEO when present" }
    }
}
