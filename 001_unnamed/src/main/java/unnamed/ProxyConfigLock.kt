package unnamed

/**
 * The player's stream address and the HTTP proxy from the Dart side's settings, read and written together under
 * [lock].
 */
object ProxyConfigLock {
    val lock = Any()
    var baseUrl: String = ""
    var proxyHost: String = ""
    var proxyPort: Int = 0
}
