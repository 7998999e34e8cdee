package unnamed

/** One of the names the playing session goes by; the session is [PlaybackHelper]. */
typealias PlaybackSession = PlaybackHelper
