package unnamed

data class MotionPhotoPairResult(
    val stillSource: MotionPhotoSource,
    val videoSource: MotionPhotoSource?
) {
    /**
     * Construction throws IllegalArgumentException unless still is IMAGE and video, when present,
     * is VIDEO.
     */
    init {
        require(stillSource.mediaType == MediaType6.IMAGE) { "stillSource must be IMAGE" }
        require(videoSource == null || videoSource.mediaType == MediaType6.VIDEO) { "videoSource must be VIDEO when present" }
    }
}
