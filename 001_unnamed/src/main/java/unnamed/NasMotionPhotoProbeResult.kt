package unnamed

/**
 * The defaults describe a probe that found nothing: no pair and type NONE.
 */
data class NasMotionPhotoProbeResult(
    val pairIdentifier: String? = null,
    val motionType: MotionType = MotionType.NONE,
    val embeddedVideoOffset: Long? = null,
)

/** The probe result by the names the motion photo reader and scanner give it. */
typealias MotionPhotoProbeResult = NasMotionPhotoProbeResult
typealias ProbeResult = NasMotionPhotoProbeResult
