package unnamed

/** The version of the NAS's media server, as the Dart side gives it when it opens the player. */
object MediaVersionHolder {
    @JvmStatic
    var version: String? = null
}

/** The player's name for [MediaVersionHolder]. */
typealias ServerInfo = MediaVersionHolder
