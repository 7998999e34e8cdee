package unnamed

/** Submitting backup tasks failed; submitted tells whether they had reached the uploader. */
class BackupSubmitException(cause: Throwable, val submitted: Boolean) : Exception(cause)
