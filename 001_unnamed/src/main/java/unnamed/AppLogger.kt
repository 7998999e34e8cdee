package unnamed

/** The app's logger under the name the player and photo code give it. */
typealias AppLogger = TrimLogger
