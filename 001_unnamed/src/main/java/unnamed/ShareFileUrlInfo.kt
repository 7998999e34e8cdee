package unnamed

/**
 * Both fields default to null, so either may be absent.
 */
data class ShareFileUrlInfo(
    val httpUrl: String? = null,//文件链接
    val headers: Map<String, String>? = null //http header
)
