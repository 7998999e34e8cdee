package unnamed

/** An error that a media plugin handler answers Flutter with: its code, text and details. */
class ApiError(
    val code: String,
    val errorMessage: String? = null,
    val details: Any? = null,
) : Throwable(errorMessage)
