package unnamed

import com.welririx.libphoto.model.TrimMediaInfo
import com.welririx.trimphotolib.bean.UploadStatus

class UploadTaskFactory {
    val machineIdProvider = MachineIdProvider(1)
    val uidProvider = LoginUidProvider(1)
    val fileHashProvider = MediaHashFunction()
    val createTimeProvider= MediaInfoToPathMapper()
    val takeTimeProvider = MediaCheckFunction(1)
    val relativePathProvider = RelativePathProvider()
    val uploadNameProvider = ItemKindFunction(1)
    val backupTaskMarker = BackUpFlagSetter(App2)


    /**
     * The machineId argument is stored as the task's localId, while the task's machineId comes
     * from machineIdProvider. New tasks start as NOT_START, and fileHash is set after construction.
     * The file's path and taken time travel in the task's extras (filePathOf, takeTimeOf).
     */
    fun createTask(filePath:TrimMediaInfo,source: String,machineId:String): AlbumRef {
        // Create the upload task object
        return AlbumRef(
            fileName    = filePath.fileName(),
            size        = filePath.fileSize(),
            uploadDir   = source,
            createTime   = createTimeProvider.invoke(filePath),
            mediaType   = if (filePath.isVideo()) AlbumRef.MediaKind.VIDEO else AlbumRef.MediaKind.IMAGE,
            uploadName  =  uploadNameProvider.invoke(filePath) as String,
            status      = UploadStatus.Status.NOT_START.raw,
            machineId   = machineIdProvider.invoke(),
            uid         = uidProvider.invoke() as String?,
            localId     = machineId
        ).also { it.fileHash = fileHashProvider.invoke(filePath) as String? }
    }

    fun takeTimeOf(info: TrimMediaInfo): String = takeTimeProvider.invoke(info)

    fun filePathOf(info: TrimMediaInfo): String = relativePathProvider.invoke(info)

    /** The fields every upload task's extras carry: who uploads from which NAS. */
    fun fillCommonFields(fields: MutableMap<String, String?>) {
        fields["machineId"] = machineIdProvider.invoke()
        fields["uid"] = uidProvider.invoke() as String?
    }
}
