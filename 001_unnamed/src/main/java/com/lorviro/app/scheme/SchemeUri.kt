package com.lorviro.app.scheme

import android.net.Uri

/**
 * Scheme URI 解析结果
 *
 * 封装从 URI 字符串解析出的各种信息，提供统一的访问接口
 */
data class SchemeUri(
    /** 原始 URI 字符串 */
    val rawUri: String,

    /** URI Scheme (例如: "TRIM", "selfUri") */
    val scheme: String,

    /** URI Host (例如: "feature", "module") */
    val host: String,

    /** URI Path (例如: "/car/:id", "/course/list") */
    val path: String,

    /** URI Path 片段列表 (例如: ["car", ":id"]) */
    val pathSegments: List<String>,

    /** Query 参数映射 (例如: {"type": "1", "id": "123"}) */
    val queryParams: Map<String, String>,

    /** Fragment (URI hash 部分) */
    val fragment: String?
) {

    companion object {
        /**
         * 从 URI 字符串解析
         *
         * @param uriString 完整的 URI 字符串
         * @return SchemeUri 对象，解析失败返回 null
         */
        fun parse(uriString: String): SchemeUri? {
            // Any exception while parsing the string yields null instead of propagating to the
            // caller.
            return try {
                val uri = Uri.parse(uriString)
                parse(uri)
            } catch (e: Exception) {
                null
            }
        }

        /**
         * 从 Uri 对象解析
         *
         * @param uri Android Uri 对象
         * @return SchemeUri 对象，解析失败返回 null
         */
        fun parse(uri: Uri): SchemeUri? {
            return try {
                // A URI without a scheme is rejected with null. A missing host or path becomes an
                // empty string instead.
                val scheme = uri.scheme ?: return null
                val host = uri.host ?: ""
                val path = uri.path ?: ""
                val pathSegments = uri.pathSegments ?: emptyList()
                val fragment = uri.fragment

                // 解析 Query 参数
                val queryParams = LinkedHashMap<String, String>()
                // The key set holds each name once, and getQueryParameter returns the first value,
                // so repeated keys keep only their first occurrence. The LinkedHashMap preserves
                // the order in which keys first appear.
                uri.queryParameterNames?.forEach { key ->
                    uri.getQueryParameter(key)?.let { value ->
                        queryParams[key] = value
                    }
                }

                SchemeUri(
                    rawUri = uri.toString(),
                    scheme = scheme,
                    host = host,
                    path = path,
                    pathSegments = pathSegments,
                    queryParams = queryParams,
                    fragment = fragment
                )
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * 获取完整的路径字符串 (host + path)
     *
     * 例如: host="car", path="/:id" -> "car/:id"
     */
    fun getFullPath(): String {
        // An empty path still gets a separator, e.g. host="car", path="" gives "car/".
        return if (path.startsWith("/")) {
            "$host$path"
        } else {
            "$host/$path"
        }
    }

    /**
     * 获取指定 key 的 query 参数
     *
     * @param key 参数名
     * @return 参数值，不存在返回 null
     */
    fun getParam(key: String): String? {
        return queryParams[key]
    }

    /**
     * 获取指定 key 的 query 参数，支持默认值
     *
     * @param key 参数名
     * @param default 默认值
     * @return 参数值，不存在返回默认值
     */
    fun getParam(key: String, default: String): String {
        return queryParams[key] ?: default
    }

    /**
     * 获取指定 key 的 Int 参数
     *
     * @param key 参数名
     * @param default 默认值
     * @return 解析后的 Int，失败返回默认值
     */
    fun getIntParam(key: String, default: Int = 0): Int {
        // Non-numeric or out-of-range text falls back to default, e.g. "abc" or "99999999999"
        // gives 0.
        return queryParams[key]?.toIntOrNull() ?: default
    }

    /**
     * 获取指定 key 的 Long 参数
     *
     * @param key 参数名
     * @param default 默认值
     * @return 解析后的 Long，失败返回默认值
     */
    fun getLongParam(key: String, default: Long = 0L): Long {
        return queryParams[key]?.toLongOrNull() ?: default
    }

    /**
     * 获取指定 key 的 Boolean 参数
     *
     * 支持 "true"/"false" 字符串，其他值返回默认值
     *
     * @param key 参数名
     * @param default 默认值
     * @return 解析后的 Boolean，失败返回默认值
     */
    fun getBooleanParam(key: String, default: Boolean = false): Boolean {
        // The comparison is case-sensitive, so "TRUE" or "1" returns the default.
        return when (queryParams[key]) {
            "true" -> true
            "false" -> false
            else -> default
        }
    }

    /**
     * 检查是否包含指定的 query 参数
     */
    fun hasParam(key: String): Boolean {
        return queryParams.containsKey(key)
    }

    /**
     * 检查 path 是否匹配指定的模式
     *
     * 支持:
     * - 精确匹配: "/car/create"
     * - 通配符: "/car/ *" (匹配单个段)
     * - 多段通配: "/car/ **" (匹配多个段)
     *
     * @param pattern 路径模式
     * @return 是否匹配
     */
    fun matchPath(pattern: String): Boolean {
        // Empty pieces are dropped, so "/car//x/" and "car/x" are the same pattern. The host is
        // the first URI segment, so the pattern must start with it.
        val patternSegments = pattern.split("/").filter { it.isNotEmpty() }
        val uriSegments = listOf(host) + pathSegments

        return matchSegments(uriSegments, patternSegments, 0, 0)
    }

    /**
     * 递归匹配路径片段
     */
    private fun matchSegments(
        uriSegments: List<String>,
        patternSegments: List<String>,
        uriIndex: Int,
        patternIndex: Int
    ): Boolean {
        // 全部匹配完成
        if (uriIndex == uriSegments.size && patternIndex == patternSegments.size) {
            return true
        }

        // Pattern 用完但 URI 还有剩余
        if (patternIndex == patternSegments.size) {
            return false
        }

        val pattern = patternSegments[patternIndex]

        // 处理 ** (多段通配)
        if (pattern == "**") {
            // ** 可以匹配 0 个或多个段
            for (i in uriIndex..uriSegments.size) {
                if (matchSegments(uriSegments, patternSegments, i, patternIndex + 1)) {
                    return true
                }
            }
            return false
        }

        // URI 用完但 pattern 还有剩余
        if (uriIndex == uriSegments.size) {
            return false
        }

        val uriSegment = uriSegments[uriIndex]

        // 处理 * (单段通配)
        if (pattern == "*") {
            // * consumes exactly one segment and never zero.
            return matchSegments(uriSegments, patternSegments, uriIndex + 1, patternIndex + 1)
        }

        // 精确匹配
        return if (uriSegment == pattern) {
            matchSegments(uriSegments, patternSegments, uriIndex + 1, patternIndex + 1)
        } else {
            false
        }
    }
}
