package unnamed

/**
 * The NAS login token the Dart side hands over (nas_login, nas_refresh_token, a refresh answer); every request
 * carries it.
 */
object TokenState {
    @Volatile
    var token: String = ""
}
