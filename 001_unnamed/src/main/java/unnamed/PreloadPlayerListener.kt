package unnamed

/** What a preloading player reports to: the player's listener, which the photo library removes before release. */
typealias PreloadPlayerListener = androidx.media3.common.Player.Listener
