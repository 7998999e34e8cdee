package unnamed

/**
 * Result of resolving the motion video path of a motion photo, together with its source type.
 */
data class MotionPhotoResolveResult(
    val resolvedVideoPath: String? = null,
    val sourceType: MotionPhotoSourceType = MotionPhotoSourceType.NONE
) {
    /**
     * NONE must carry no path, and any other type needs a non-blank path; otherwise construction
     * throws IllegalArgumentException.
     */
    init {
        if (sourceType == MotionPhotoSourceType.NONE) {
            require(resolvedVideoPath == null) {
                "sourceType NONE must not have resolvedVideoPath"
            }
        } else {
            require(!resolvedVideoPath.isNullOrBlank()) {
                "resolvedVideoPath is required when sourceType is not NONE"
            }
        }
    }
}
