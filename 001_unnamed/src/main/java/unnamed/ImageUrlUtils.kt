package unnamed

/**
 * 图片/海报基础 URL 构建工具。
 */
object ImageUrlUtils {

    /**
     * 人物海报 URL：person_poster/$posterPath
     */
    fun personPosterUrl(posterPath: String?): String {
        // Blank input or the text "null" gives "" rather than a URL that ends in null.
        if (posterPath.isNullOrBlank() || posterPath.equals("null", ignoreCase = true)) return ""
        // normalizeUrl prepends baseUrl when streamBasePath is not an absolute http(s) URL.
        return normalizeUrl(String.format("${StreamRepository.streamBasePath}person_poster/%s", posterPath))
    }

    /**
     * 人脸缩略图 URL：face/$url
     */
    fun faceUrl(url: String?): String {
        if (url.isNullOrBlank() || url.equals("null", ignoreCase = true)) return ""
        return normalizeUrl(String.format("${StreamRepository.streamBasePath}face/%s", url))
    }

    /**
     * 媒体海报缩略图 URL：p/t/$id/$size/$path
     *
     * @param path 海报文件 path
     */
    fun posterThumbUrl(path: String?, id: String, size: String): String {
        if (path.isNullOrBlank() || path.equals("null", ignoreCase = true)) return ""
        return normalizeUrl(String.format("${StreamRepository.streamBasePath}p/t/%s/%s/%s", id, size, path))
    }

    fun buildImageUrl(path: String): String {
        val baseUrl = AppInitializer.baseUrl
        val streamPath = StreamRepository.decodeStreamPath
        // Plain concatenation: unlike the builders above, a blank or "null" path is not
        // filtered.
        return "$baseUrl$streamPath$path"
    }

    /**
     * 规范化 URL：
     *  - 去除前后空白
     *  - 拼装 baseUrl（若非完整 http URL）
     */
    fun normalizeUrl(value: String?): String {
        var url = value.orEmpty().trim()
        if (url.isEmpty() || url.equals("null", ignoreCase = true) || url.equals("/null", ignoreCase = true)) {
            return ""
        }
        // Absolute http(s) URLs pass through unchanged. Example: "a/b.jpg" becomes baseUrl +
        // "a/b.jpg".
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "${AppInitializer.baseUrl}$url"
        }
        return url
    }
}
