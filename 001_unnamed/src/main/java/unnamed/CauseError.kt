package unnamed

/**
 * 错误原因对象
 * @param errorCause 错误
 * @param errorMessage 错误消息
 */
class CauseError(val errorCause: ErrorCause, val errorMessage: String) : Error(
    "$errorMessage (${errorCause.summary()})"
)
