package unnamed

/** The video player's name for the app's Gson holder ([JsonParser]). */
typealias GsonProvider = JsonParser
