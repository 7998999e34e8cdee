package unnamed

/** Asked for a new login token when the NAS answered a request with [statusCode] (401). */
interface TokenRefreshListener {
    fun refreshToken(statusCode: Int, responseHeaders: Map<String, List<String>>)
}
