package unnamed

/** What a Google Cast receiver is told to load: the link, its labels, length and start point. */
data class CastSource(
    val url: String,
    val title: String,
    val artist: String,
    val album: String,
    val artworkUrl: String,
    val mimeType: String,
    val durationMs: Long,
    val startPositionMs: Long,
    val autoPlay: Boolean,
)
