/*
 * Holds one motion-photo detection outcome, and its init block rejects any inconsistent
 * combination when the object is built.
 */
package unnamed

data class MotionPhotoDetectResult(
    val isMotionPhoto: Boolean,
    val type: SignalMode,
    val reason: SignalKind,
    val embeddedVideoOffset: Long?
) {
    init {
        require((type == SignalMode.NONE) == !isMotionPhoto) {
            "type must be NONE exactly when isMotionPhoto is false"
        }
        require((reason == SignalKind.NO_SIGNAL) == !isMotionPhoto) {
            "reason must be NO_SIGNAL exactly when isMotionPhoto is false"
        }
        // An offset is allowed only with EMBEDDED_VIDEO, so type NONE with offset 0 throws
        // IllegalArgumentException.
        require(type == SignalMode.EMBEDDED_VIDEO || embeddedVideoOffset == null) {
            "embeddedVideoOffset is only valid for EMBEDDED_VIDEO"
        }
    }
}
