package unnamed

/** The HTTP headers the player sends with a play link. */
object PlayerHeaders {

    /** The user agent of the app's player (live streams always send it). */
    @JvmStatic
    fun defaultUserAgent(): String = "trim_player"

    @JvmStatic
    fun userAgent(): String = defaultUserAgent()

    /**
     * [headers] (non-null values), the login token as the NAS's cookie when [withToken] (NAS links, not live or
     * strm sources), the session id of an original-quality play and the user agent.
     */
    @JvmStatic
    fun build(
        token: String?,
        headers: Map<String, String?>?,
        withToken: Boolean,
        sessionId: String?,
        userAgent: String?,
    ): Map<String, String> {
        val out = LinkedHashMap<String, String>()
        headers?.forEach { (k, v) -> if (v != null) out[k] = v }
        if (withToken && !token.isNullOrEmpty()) {
            val cookie = out["cookie"]
            out["cookie"] = if (cookie.isNullOrEmpty()) "mode=relay;fnos-token=$token" else "$cookie;fnos-token=$token"
        }
        if (!sessionId.isNullOrEmpty()) out["X-Play-Session"] = sessionId
        if (!userAgent.isNullOrEmpty()) out["User-Agent"] = userAgent
        return out
    }

    /** The same with a cookie string instead of extra headers. */
    @JvmStatic
    fun buildPlayerHeaders(token: String?, cookie: String?, withToken: Boolean, sessionId: String?, userAgent: String?) =
        build(token, cookie?.let { mapOf("cookie" to it) }, withToken, sessionId, userAgent)
}

/** The service's name for [PlayerHeaders]. */
typealias HeaderBuilder = PlayerHeaders
