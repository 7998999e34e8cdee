/*
 * Builds HTTP request headers and hands out browser user-agent strings in shuffled rounds.
 * buildHeaders starts from token, play-link and optional relay-cookie defaults, lets caller extras
 * override them case-insensitively, and applies an explicit user agent last. nextUserAgent refills
 * the pool with a fresh shuffle whenever it is empty, so each string is handed out once per round.
 * lastUserAgent persists across rounds, and the method is synchronized.
 */
package unnamed

object UserAgentProvider {
    private val userAgents = listOf(
        "Mozilla/5.0 (Linux; Android 14; Pixel 8 Pro) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/126.0.6478.122 Mobile Safari/537.36",
        "Mozilla/5.0 (Linux; Android 14; Pixel 7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/126.0.6478.122 Mobile Safari/537.36",
        "Mozilla/5.0 (Linux; Android 14; SM-S928B) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/126.0.6478.122 Mobile Safari/537.36",
        "Mozilla/5.0 (Linux; Android 13; SM-S918B) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/125.0.6422.165 Mobile Safari/537.36",
        "Mozilla/5.0 (Linux; Android 13; 23049PCD8G) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/125.0.6422.165 Mobile Safari/537.36",
        "Mozilla/5.0 (Linux; Android 12; M2102K1G) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/124.0.6367.179 Mobile Safari/537.36",
        "Mozilla/5.0 (Linux; Android 14; SM-S928B) AppleWebKit/537.36 (KHTML, like Gecko) SamsungBrowser/25.0 Chrome/121.0.6167.178 Mobile Safari/537.36",
        "Mozilla/5.0 (Linux; Android 13; Pixel 7) AppleWebKit/537.36 (KHTML, like Gecko) EdgA/126.0.2592.68 Chrome/126.0.6478.122 Mobile Safari/537.36",
        "Mozilla/5.0 (Android 14; Mobile; rv:127.0) Gecko/127.0 Firefox/127.0"
    )

    /**
     * Holds the strings left in the current round; they are taken from the front.
     */
    private var userAgentPool = ArrayList<String>()
    private var lastUserAgent: String? = null

    fun buildHeaders(
        token: String?,
        extraHeaders: Map<String?, String?>?,
        includeDefaultRelayHeaders: Boolean,
        playLink: String?,
        userAgent: String?
    ): LinkedHashMap<String, String> {
        val headers = LinkedHashMap<String, String>()
        // The token goes out under both Authorization and accessToken. A default is skipped when
        // extraHeaders already has that name in any casing, e.g. an extra "authorization"
        // suppresses the default Authorization.
        putHeaderIfAbsent("Authorization", token, headers, extraHeaders)
        putHeaderIfAbsent("accessToken", token, headers, extraHeaders)
        putHeaderIfAbsent("Play-Link", playLink, headers, extraHeaders)
        if (includeDefaultRelayHeaders) {
            putHeaderIfAbsent("cookie", "mode=relay", headers, extraHeaders)
        }
        // Extras with a null or empty key or value are ignored. Others replace any same-named
        // header regardless of case, keeping the caller's spelling.
        extraHeaders?.forEach { (key, value) ->
            if (!key.isNullOrEmpty() && !value.isNullOrEmpty()) {
                removeHeaderIgnoreCase(headers, key)
                headers[key] = value
            }
        }
        // Runs after the extras, so a cookie supplied in extraHeaders is also dropped when relay
        // headers are off.
        if (!includeDefaultRelayHeaders) {
            removeHeaderIgnoreCase(headers, "cookie")
        }
        if (!userAgent.isNullOrEmpty()) {
            removeHeaderIgnoreCase(headers, "User-Agent")
            headers["User-Agent"] = userAgent
        }
        return headers
    }

    private fun putHeaderIfAbsent(
        key: String,
        value: String?,
        headers: LinkedHashMap<String, String>,
        extraHeaders: Map<String?, String?>?
    ) {
        if (value.isNullOrEmpty()) {
            return
        }
        if (extraHeaders?.keys?.any { it.equals(key, ignoreCase = true) } == true) {
            return
        }
        headers[key] = value
    }

    private fun removeHeaderIgnoreCase(headers: LinkedHashMap<String, String>, key: String) {
        headers.keys.firstOrNull { it.equals(key, ignoreCase = true) }
            ?.let(headers::remove)
    }

    @Synchronized
    fun nextUserAgent(): String {
        if (userAgentPool.isEmpty()) {
            userAgentPool.addAll(userAgents.shuffled())
            // Avoid handing out the same user agent twice in a row
            if (userAgentPool.size > 1 && userAgentPool.first() == lastUserAgent) {
                val idx = userAgentPool.indexOfFirst { it != lastUserAgent }
                if (idx > 0) {
                    val tmp = userAgentPool[0]
                    userAgentPool[0] = userAgentPool[idx]
                    userAgentPool[idx] = tmp
                }
            }
        }
        lastUserAgent = userAgentPool.removeAt(0)
        return lastUserAgent!!
    }
}
