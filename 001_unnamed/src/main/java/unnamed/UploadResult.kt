package unnamed

/** The NAS's answer to an uploaded file's notice. */
data class UploadResult(
    val isSuccess: Boolean,
    val httpStatus: Long? = null,
    val errorCode: Long? = null,
)
