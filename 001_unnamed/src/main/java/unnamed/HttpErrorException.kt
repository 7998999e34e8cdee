package unnamed

/**
 * HTTP 错误异常
 *
 * @property statusCode HTTP 状态码
 * @property responseHeaders 响应头
 * @property errorCode 错误码
 */
class HttpErrorException(
    val statusCode: Int?,
    val responseHeaders: LinkedHashMap<String, List<String>>
) : Exception("HTTP error") {
    /**
     * errorCode is the same for every instance. Only statusCode, which may be null, distinguishes
     * errors.
     */
    val errorCode: String = "HTTP_ERROR"
}
