package unnamed

/** The failure of a remote configuration request. */
interface ConfigErrorListener {
    fun onError(requestId: Long, e: Exception)
}
