package unnamed

/** The detector that the motion photo resolver reads stills with, and the resolver's log. */
class VideoResolver(val detector: SignalDetector) {
    companion object {
        private const val TAG = "MotionPhotoResolver"

        fun log(message: String) = TrimLogger.getInstance().d(TAG, message)

        /** A path as the log shows it: the file name alone, so no folder names reach the log. */
        fun logPath(path: String?): String = path?.substringAfterLast('/') ?: "null"
    }
}
