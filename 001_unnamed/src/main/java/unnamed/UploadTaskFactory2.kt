package unnamed

import com.welririx.libphoto.model.TrimMediaInfo
import com.welririx.trimphotolib.bean.UploadStatus

class UploadTaskFactory2 {
    val machineIdProvider = MachineIdProvider(1)
    val uidProvider = LoginUidProvider(1)
    val fileHashProvider = MediaHashFunction()
    val createTimeProvider= MediaInfoToPathMapper()
    val takeTimeProvider = MediaCheckFunction(1)
    val relativePathProvider = RelativePathProvider()
    val uploadNameProvider = ItemKindFunction(1)
    val backupTaskMarker = BackupTaskManager::markAsBackupTask


    /**
     * The machineId argument is stored as sessionToken, while the task's machineId comes from
     * machineIdProvider. New tasks start as NOT_START, and fileHash is set after construction.
     */
    fun createTask(filePath:TrimMediaInfo,source: String,machineId:String): AlbumRef {
        // Create the upload task object
        return AlbumRef(
            sourceFile  = filePath.path,
            size        = filePath.fileSize(),
            relativePath = source,
            takeTime    = filePath.takenTime,
            createTime   = createTimeProvider.invoke(filePath),
            fileType    = if (filePath.isVideo()) AlbumRef.PhotoTaskFileType.VIDEO else AlbumRef.PhotoTaskFileType.IMAGE,
            uploadName  =  uploadNameProvider.invoke(filePath),
            status      = UploadStatus.Status.NOT_START.raw,
            machineId   = machineIdProvider.invoke(),
            uid         = uidProvider.invoke() as String?,
            sessionToken = machineId
        ).also { it.fileHash = fileHashProvider.invoke(filePath) }
    }

    fun takeTimeOf(info: TrimMediaInfo): String = takeTimeProvider.invoke(info)

    fun filePathOf(info: TrimMediaInfo): String = relativePathProvider.invoke(info)

    /** The fields every upload task's extras carry: who uploads from which NAS. */
    fun fillCommonFields(fields: MutableMap<String, Any?>) {
        fields["machineId"] = machineIdProvider.invoke()
        fields["uid"] = uidProvider.invoke()
    }
}
