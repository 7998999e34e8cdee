package unnamed

/** What a video quality snapshot is kept under: the NAS, the user, and the network the phone plays over. */
data class VideoQualitySnapshotKey(
    val machineKey: String?,
    val uid: String?,
    val networkBucket: NetworkBucket,
    val connectType: ConnectType,
)

typealias SnapshotKey = VideoQualitySnapshotKey
