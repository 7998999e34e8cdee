package unnamed

/** Told when a batch of uploads is queued (or could not be). */
interface UploadCallback {
    fun onComplete(result: PhotoUploadHelper.UploadResult)

    /** The batch is queued with the uploader. */
    operator fun invoke(tasks: List<AlbumRef>) = onComplete(PhotoUploadHelper.UploadResult(true))
}
