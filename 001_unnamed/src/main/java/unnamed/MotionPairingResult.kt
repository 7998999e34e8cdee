package unnamed

/** Which local photos and videos form motion photos: the photo ids, the video ids, and each photo's video. */
data class MotionPairingResult(
    val photoIds: Set<String>,
    val videoIds: Set<String>,
    val photoToVideoMap: Map<String, String>,
    val photoIdToVideoRecordMap: Map<String, LocalMediaRecord>,
)
