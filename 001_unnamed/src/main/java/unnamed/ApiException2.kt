package unnamed

/**
 * 携带错误码、消息和附加数据的异常
 */
class ApiException2(
    val code: String,
    override val message: String?,
    val details: Any? = null,
) : Throwable()
