package unnamed

/** A queued task's account-scoped key ([UploadTaskKeys.keyOf]). */
class UploadTaskKeyProvider : (AlbumRef) -> String {
    override fun invoke(task: AlbumRef): String = ScopedKeys.of(UploadTaskKeys.keyOf(task))
}
