package unnamed

/**
 * The token refresh in flight: [refreshing] is set while a request waits for a new token and cleared when the
 * listener got one; [listener] asks the Dart side for it.
 */
object TokenRefreshHolder {
    @Volatile
    var refreshing: Boolean = false

    @Volatile
    var listener: TokenRefreshListener? = null
}
