/*
 * Decides whether a media source is a motion photo: non-images are rejected at once, images are
 * read through MotionPhotoReader, and a found embedded video offset makes the result an
 * embedded-video motion photo carrying that offset.
 */
package unnamed

class SignalDetector {
    val probe = MotionPhotoReader

    fun detect(source: MotionPhotoSource): MotionPhotoDetectResult {
        // Non-image sources skip the read entirely.
        if (source.mediaType != MediaType2.IMAGE) {
            return MotionPhotoDetectResult(
                isMotionPhoto = false,
                type = SignalMode.NONE,
                reason = SignalKind.NO_SIGNAL,
                embeddedVideoOffset = null,
            )
        }

        val info = probe.readMotionPhotoInfo(source)
        // The offset alone decides the outcome; nothing else in info is checked.
        return if (info.embeddedVideoOffset == null) {
            MotionPhotoDetectResult(
                isMotionPhoto = false,
                type = SignalMode.NONE,
                reason = SignalKind.NO_SIGNAL,
                embeddedVideoOffset = null,
            )
        } else {
            MotionPhotoDetectResult(
                isMotionPhoto = true,
                type = SignalMode.EMBEDDED_VIDEO,
                reason = SignalKind.JPEG_APPENDED_MP4,
                embeddedVideoOffset = info.embeddedVideoOffset,
            )
        }
    }
}
