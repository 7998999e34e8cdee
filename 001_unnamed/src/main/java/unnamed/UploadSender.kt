package unnamed

/** Hands queued tasks to the Dart uploader, under the key of the current backup plan. */
class UploadSender {
    val uploadService: UploadTaskBridge? get() = UploadTaskManager.listenerHolder.listener

    val taskKey: Long get() = PhotoUploadHelper.autoBackupController.generation
}
