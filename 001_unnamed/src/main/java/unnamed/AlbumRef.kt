package unnamed

/**
 * One upload task: a row of the backup table `PhotoBackup` (Room entity UploadTaskModel) and the
 * task handed to the Dart uploader. The columns come first, in table order; fileHash and extraInfo
 * travel with the task but are not stored.
 */
class AlbumRef(
    @JvmField var localId: String? = null,
    @JvmField var fileName: String? = null,
    @JvmField var uploadDir: String? = null,
    @JvmField var size: Long? = null,
    @JvmField var createTime: String? = null,
    @JvmField var mediaType: MediaKind = MediaKind.IMAGE,
    @JvmField var uploadName: String? = null,
    @JvmField var status: Int? = null,
    @JvmField var machineId: String? = null,
    @JvmField var uid: String? = null,
    @JvmField var uploadId: String? = null,
    @JvmField var uniqueKey: String? = null,
    @JvmField var isLivePhoto: Boolean? = null,
    @JvmField var id: Long? = null,
) {
    @JvmField var fileHash: String? = null
    @JvmField var extraInfo: Map<String, String?>? = null
    @JvmField var albumId: Long? = null

    /** Kinds stored as their names in the mediaType column. */
    enum class MediaKind(val raw: Int) { IMAGE(0), VIDEO(1), AUDIO(2), OTHER(3) }
}
