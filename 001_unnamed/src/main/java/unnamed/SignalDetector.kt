package unnamed

class SignalDetector {
    val probe = NasProbe()

    fun detect(source: MediaSource): SignalResult {
        // Only images are probed; other media types return no signal without reading the source.
        if (source.mediaType != MediaType2.IMAGE) {
            return SignalResult(
                hasSignal = false,
                signalMode = SignalMode.NONE,
                signalKind = SignalKind.NO_SIGNAL,
                embeddedVideoOffset = null,
            )
        }

        val info = probe.readMotionPhotoInfo(source)
        // A missing embedded video offset means the image carries no motion video.
        return if (info.embeddedVideoOffset == null) {
            SignalResult(
                hasSignal = false,
                signalMode = SignalMode.NONE,
                signalKind = SignalKind.NO_SIGNAL,
                embeddedVideoOffset = null,
            )
        } else {
            // The offset is passed on so callers can locate the MP4 appended to the JPEG.
            SignalResult(
                hasSignal = true,
                signalMode = SignalMode.EMBEDDED_VIDEO,
                signalKind = SignalKind.JPEG_APPENDED_MP4,
                embeddedVideoOffset = info.embeddedVideoOffset,
            )
        }
    }
}
